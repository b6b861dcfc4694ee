// Stand-in for the CurseForge API, which can't be reached from here: an HTTPS server on
// 127.0.0.1:443 that answers the four calls the mod makes, worked out from a catalogue file.
// stubs/hosts points api.curseforge.com at it, and stubs/curseforge.p12 holds its certificate.
// Start: java standin.CurseForgeServer CATALOGUE.json API_KEY
//
// The catalogue is {"projects": [{"id", "name", "slug", "files": [{"id", "displayName",
// "fileName", "releaseType", "fileDate", "gameVersions", "isAvailable", "changelog", "jar"}]}]},
// read anew for every request. A file's fingerprint is computed from its jar (a path relative to
// the catalogue), as CurseForge does from an uploaded file; a file without one has 0.
package standin;

import com.example.client.ModUpdateCheckerClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CurseForgeServer {
    private static final Path KEYSTORE = Path.of("stubs/curseforge.p12");
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final Pattern MODS = Pattern.compile("/v1/mods/(\\d+)(/files(?:/(\\d+)/changelog)?)?");

    private CurseForgeServer() {}

    public static void main(String[] args) throws Exception {
        start(Path.of(args[0]), args[1]);
        System.out.println("CurseForge stand-in listening on 127.0.0.1:443");
    }

    public static HttpsServer start(Path catalogue, String apiKey) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEYSTORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/v1/", exchange -> {
            try {
                if (!apiKey.equals(exchange.getRequestHeaders().getFirst("x-api-key"))) {
                    send(exchange, 403, null);
                } else {
                    answer(exchange, catalogue);
                }
            } catch (Exception e) {
                send(exchange, 500, null);
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path catalogue) throws IOException {
        JsonArray projects = JsonParser.parseString(Files.readString(catalogue)).getAsJsonObject().getAsJsonArray("projects");
        String path = exchange.getRequestURI().getPath();
        Matcher mods = MODS.matcher(path);
        // Any HTTP method is answered here, though CurseForge's fingerprint call is a POST. Each
        // match here holds only id and file, while CurseForge's exact matches also carry the
        // project's latest files and its answer has further lists beside exactMatches.
        if (path.equals("/v1/fingerprints/432")) {
            JsonArray sent = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("fingerprints");
            JsonArray matches = new JsonArray();
            for (JsonElement project : projects) {
                for (JsonElement file : project.getAsJsonObject().getAsJsonArray("files")) {
                    JsonObject fileObject = fileObject(project.getAsJsonObject(), file.getAsJsonObject(), catalogue);
                    if (sent.contains(fileObject.get("fileFingerprint"))) {
                        JsonObject match = new JsonObject();
                        match.add("id", project.getAsJsonObject().get("id"));
                        match.add("file", fileObject);
                        matches.add(match);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("exactMatches", matches);
            send(exchange, 200, data);
            return;
        }
        JsonObject project = null;
        String projectId = mods.matches() ? mods.group(1) : null;
        for (JsonElement candidate : projects) {
            if (candidate.getAsJsonObject().get("id").getAsString().equals(projectId)) {
                project = candidate.getAsJsonObject();
            }
        }
        if (project == null) {
            send(exchange, 404, null);
        } else if (mods.group(2) == null) {
            JsonObject data = new JsonObject();
            // Only id, name and slug are given here; CurseForge's mod answer carries many more
            // fields, such as the summary, links and latest files.
            for (String key : List.of("id", "name", "slug")) data.add(key, project.get(key));
            send(exchange, 200, data);
        } else if (mods.group(3) == null) {
            // No pagination object comes with the page here, unlike CurseForge, whose file list
            // answer also reports the index, page size and totals.
            send(exchange, 200, files(project, query(exchange), catalogue));
        } else {
            for (JsonElement file : project.getAsJsonArray("files")) {
                if (file.getAsJsonObject().get("id").getAsString().equals(mods.group(3))) {
                    send(exchange, 200, file.getAsJsonObject().get("changelog"));
                    return;
                }
            }
            send(exchange, 404, null);
        }
    }

    /** The project's files for the asked game version (and Forge, for loader 1), newest first, one page. */
    private static JsonArray files(JsonObject project, Map<String, String> query, Path catalogue) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : project.getAsJsonArray("files")) {
            JsonObject file = fileObject(project, element.getAsJsonObject(), catalogue);
            List<String> versions = new ArrayList<>();
            file.getAsJsonArray("gameVersions").forEach(version -> versions.add(version.getAsString().toLowerCase()));
            if (versions.contains(query.getOrDefault("gameVersion", "").toLowerCase())
                    && (!"1".equals(query.get("modLoaderType")) || versions.contains("forge"))) {
                found.add(file);
            }
        }
        found.sort(Comparator.comparing((JsonObject file) -> file.get("fileDate").getAsString()).reversed());
        int index = Integer.parseInt(query.getOrDefault("index", "0"));
        int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "50"));
        JsonArray page = new JsonArray();
        found.stream().skip(index).limit(pageSize).forEach(page::add);
        return page;
    }

    private static JsonObject fileObject(JsonObject project, JsonObject file, Path catalogue) {
        JsonObject result = file.deepCopy();
        result.remove("changelog");
        result.remove("jar");
        result.add("modId", project.get("id"));
        result.addProperty("fileFingerprint", file.has("jar")
                ? ModUpdateCheckerClient.fingerprint(catalogue.toAbsolutePath().getParent().resolve(file.get("jar").getAsString()))
                : 0L);
        return result;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, JsonElement data) throws IOException {
        byte[] body = new byte[0];
        if (data != null) {
            JsonObject response = new JsonObject();
            response.add("data", data);
            body = response.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
