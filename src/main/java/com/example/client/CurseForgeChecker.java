/*
 * Checks installed mods against the CurseForge API: a fingerprint lookup finds each mod's project
 * and installed file, then each match gets parallel project and file-list requests. The newest
 * file allowed by config for the current game version and loader is picked and its changelog
 * fetched. checkUnknown always gives URL-less mods a search URL first, then needs an API key and
 * nonzero fingerprints before any request is sent. Only mods in UNKNOWN, ERROR or CHECKING have
 * status and version fields rewritten; others only get a URL. Failures end in a normally completed
 * future, with CHECKING mods set back to UNKNOWN.
 */
package com.example.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.SharedConstants;

public final class CurseForgeChecker {
    /**
     * MINECRAFT_GAME_ID is the path segment of the fingerprint lookup and FORGE_LOADER_TYPE is
     * sent as the modLoaderType filter of the file listing.
     */
    private static final String API_BASE = "https://api.curseforge.com/v1";
    private static final int MINECRAFT_GAME_ID = 432;
    private static final int FORGE_LOADER_TYPE = 1;
    /**
     * One client shared by every request, with a 10 s connect timeout; each request adds its own
     * overall timeout.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(10))
            .build();
    private CurseForgeChecker() {}

    public static CompletableFuture<Void> checkUnknown(List<ModUpdate> mods) {
        // Loaded before the API key and the release-type switches in channelEnabled are read.
        ModUpdateConfig.load();
        if (mods.isEmpty()) return CompletableFuture.completedFuture(null);
        // The fallback link is set before the API key check, so a mod without a URL gets a search
        // link even when no request is made or every request fails.
        for (ModUpdate mod : mods) {
            if (mod.getCurseForgeUrl() == null || mod.getCurseForgeUrl().isBlank()) {
                mod.setCurseForgeUrl(searchUrl(mod));
            }
        }

        String apiKey = ModUpdateConfig.getCurseForgeApiKey();
        // A blank key ends the check after the fallback URLs, with no network calls.
        if (apiKey.isBlank()) return CompletableFuture.completedFuture(null);

        // A fingerprint of 0 means none is known. If two mods share a fingerprint, the later one
        // replaces the earlier in the map while the value is still added to the array twice.
        Map<Long, ModUpdate> candidates = new HashMap<>();
        JsonArray fingerprints = new JsonArray();
        for (ModUpdate mod : mods) {
            if (mod.getCurseForgeFingerprint() == 0L) continue;
            candidates.put(mod.getCurseForgeFingerprint(), mod);
            fingerprints.add(mod.getCurseForgeFingerprint());
        }
        if (candidates.isEmpty()) return CompletableFuture.completedFuture(null);

        JsonObject body = new JsonObject();
        body.add("fingerprints", fingerprints);
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(API_BASE + "/fingerprints/" + MINECRAFT_GAME_ID))
                .timeout(Duration.ofSeconds(20))
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .header("x-api-key", apiKey)
                .header("User-Agent", "mod-update-checker/1.0.0")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
                .build();

        // Any non-200 status returns the CHECKING mods to UNKNOWN and completes without further
        // requests.
        return HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofString()).thenCompose(response -> {
            if (response.statusCode() != 200) {
                setCheckingUnknown(candidates.values());
                return CompletableFuture.completedFuture(null);
            }
            List<CompletableFuture<Void>> requests = new ArrayList<>();
            try {
                JsonObject responseData = JsonParser.parseString(response.body()).getAsJsonObject();
                JsonObject data = responseData.getAsJsonObject("data");
                if (data == null || !data.has("exactMatches") || !data.get("exactMatches").isJsonArray()) {
                    setCheckingUnknown(candidates.values());
                    return CompletableFuture.completedFuture(null);
                }
                JsonArray matches = data.getAsJsonArray("exactMatches");
                for (JsonElement element : matches) {
                    if (!element.isJsonObject()) continue;
                    JsonObject match = element.getAsJsonObject();
                    if (!match.has("file") || !match.get("file").isJsonObject()) continue;
                    JsonObject currentFile = match.getAsJsonObject("file");
                    // A missing fileFingerprint becomes -1; the lookup then falls back to the
                    // match's own id, tried as a fingerprint key.
                    long fingerprint = currentFile.has("fileFingerprint") ? currentFile.get("fileFingerprint").getAsLong() : -1L;
                    ModUpdate matchedMod = candidates.get(fingerprint);
                    if (matchedMod == null && match.has("id")) {
                        matchedMod = candidates.get(match.get("id").getAsLong());
                    }
                    // modId and the file id are both needed: the first addresses the project
                    // requests, the second is compared with the newest file id.
                    if (matchedMod == null || !currentFile.has("modId") || !currentFile.has("id")) continue;

                    int modId = currentFile.get("modId").getAsInt();
                    int currentFileId = currentFile.get("id").getAsInt();
                    // updateStatus is fixed per match and passed down, so checkProject only
                    // rewrites status, version, channel, date and changelog for mods that started
                    // in one of these three states.
                    boolean updateStatus = matchedMod.getStatus() == ModUpdate.Status.UNKNOWN
                            || matchedMod.getStatus() == ModUpdate.Status.ERROR
                            || matchedMod.getStatus() == ModUpdate.Status.CHECKING;
                    if (updateStatus) {
                        matchedMod.setStatus(ModUpdate.Status.CHECKING);
                    }
                    requests.add(checkProject(matchedMod, modId, currentFileId, apiKey, updateStatus));
                }
            } catch (Exception ignored) {
                // Futures already added before the parse failure stay in requests and are still
                // awaited below.
                setCheckingUnknown(candidates.values());
            }
            if (requests.isEmpty()) {
                return CompletableFuture.completedFuture(null);
            }
            // Each checkProject chain ends in its own exceptionally handler, so allOf completes
            // normally once all of them finish.
            return CompletableFuture.allOf(requests.toArray(new CompletableFuture[0]));
        }).exceptionally(error -> {
            setCheckingUnknown(candidates.values());
            return null;
        });
    }

    private static CompletableFuture<Void> checkProject(ModUpdate mod, int modId, int installedFileId, String apiKey, boolean updateStatus) {
        // The game version string serves both as the server-side query filter and in the local
        // containsGameVersion check.
        String gameVersion = SharedConstants.m_183709_().m_132493_();
        String encodedVersion = URLEncoder.encode(gameVersion, StandardCharsets.UTF_8);
        // Only the first page of at most 50 files is requested, so files beyond it are never
        // considered.
        String filesUrl = API_BASE + "/mods/" + modId
                + "/files?gameVersion=" + encodedVersion
                + "&modLoaderType=" + FORGE_LOADER_TYPE
                + "&index=0&pageSize=50";

        HttpRequest filesRequest = HttpRequest.newBuilder()
                .uri(URI.create(filesUrl))
                .timeout(Duration.ofSeconds(15))
                .header("Accept", "application/json")
                .header("x-api-key", apiKey)
                .header("User-Agent", "mod-update-checker/1.0.0")
                .GET()
                .build();

        HttpRequest modRequest = HttpRequest.newBuilder()
                .uri(URI.create(API_BASE + "/mods/" + modId))
                .timeout(Duration.ofSeconds(15))
                .header("Accept", "application/json")
                .header("x-api-key", apiKey)
                .header("User-Agent", "mod-update-checker/1.0.0")
                .GET()
                .build();

        // Both requests start at once; thenCombine runs its function only after both responses
        // have arrived.
        CompletableFuture<HttpResponse<String>> filesFuture = HTTP.sendAsync(filesRequest, HttpResponse.BodyHandlers.ofString());
        CompletableFuture<HttpResponse<String>> projectFuture = HTTP.sendAsync(modRequest, HttpResponse.BodyHandlers.ofString());

        return filesFuture.thenCombine(projectFuture, (filesResponse, projectResponse) -> {
            // The search URL is the fallback; a non-blank slug from a 200 project response
            // replaces it with the project page.
            String curseForgeUrl = searchUrl(mod);
            if (projectResponse.statusCode() == 200) {
                try {
                    JsonObject projectResponseJson = JsonParser.parseString(projectResponse.body()).getAsJsonObject();
                    JsonObject projectData = projectResponseJson.getAsJsonObject("data");
                    if (projectData != null && projectData.has("slug")) {
                        String slug = projectData.get("slug").getAsString();
                        if (!slug.isBlank()) {
                            curseForgeUrl = "https://www.curseforge.com/minecraft/mc-mods/" + slug;
                        }
                    }
                } catch (Exception ignored) {}
            }
            // Set before the files response is checked, so the project link survives a failed file
            // listing.
            mod.setCurseForgeUrl(curseForgeUrl);

            if (filesResponse.statusCode() != 200) {
                if (updateStatus) mod.setStatus(ModUpdate.Status.UNKNOWN);
                return CompletableFuture.<Void>completedFuture(null);
            }

            try {
                JsonObject filesJson = JsonParser.parseString(filesResponse.body()).getAsJsonObject();
                JsonArray files = filesJson.getAsJsonArray("data");
                if (files == null) {
                    if (updateStatus) mod.setStatus(ModUpdate.Status.UNKNOWN);
                    return CompletableFuture.<Void>completedFuture(null);
                }

                JsonObject latest = null;
                // Starting from Instant.MIN, the loop keeps the file with the latest fileDate
                // among those passing every filter.
                Instant latestDate = Instant.MIN;
                for (JsonElement element : files) {
                    if (!element.isJsonObject()) continue;
                    JsonObject file = element.getAsJsonObject();
                    // A file without an isAvailable field counts as available.
                    if (file.has("isAvailable") && !file.get("isAvailable").getAsBoolean()) continue;
                    if (!file.has("releaseType")) continue;
                    // Release types 1, 2 and 3 are checked against the release, beta and alpha
                    // switches; any other value drops the file.
                    if (!channelEnabled(file.get("releaseType").getAsInt())) continue;
                    // Files without a gameVersions array are kept; files with one must list the
                    // current version exactly, ignoring case, so "1.20" does not match "1.20.1".
                    if (file.has("gameVersions") && file.get("gameVersions").isJsonArray()
                            && !containsGameVersion(file.getAsJsonArray("gameVersions"), gameVersion)) continue;

                    Instant date = parseDate(file.has("fileDate") ? file.get("fileDate").getAsString() : null);
                    // isAfter is strict, so on equal dates, or dates that parsed to Instant.MIN,
                    // the earlier file in response order is kept.
                    if (latest == null || date.isAfter(latestDate)) {
                        latest = file;
                        latestDate = date;
                    }
                }

                if (latest == null || !latest.has("id")) {
                    if (updateStatus) mod.setStatus(ModUpdate.Status.UNKNOWN);
                    return CompletableFuture.<Void>completedFuture(null);
                }

                String display = latest.has("displayName") ? latest.get("displayName").getAsString() : "";
                String fileName = latest.has("fileName") ? latest.get("fileName").getAsString() : "";
                // The version is extracted from the display name, then the file name, and as a
                // last resort the raw display name, or the file name when it is blank.
                String latestVersion = VersionComparator.extractVersion(display);
                if (latestVersion == null) latestVersion = VersionComparator.extractVersion(fileName);
                if (latestVersion == null) latestVersion = !display.isBlank() ? display : fileName;

                int latestFileId = latest.get("id").getAsInt();
                // A search URL is kept unchanged; a project URL gets the file path appended, e.g.
                // ".../mc-mods/example-mod" with file 4567 becomes
                // ".../mc-mods/example-mod/files/4567".
                String latestFileUrl = curseForgeUrl.contains("/search?")
                        ? curseForgeUrl
                        : curseForgeUrl + "/files/" + latestFileId;
                // Done for every matched mod, including those whose status is not rewritten.
                mod.setCurseForgeUrl(latestFileUrl);
                if (!updateStatus) {
                    return CompletableFuture.<Void>completedFuture(null);
                }

                mod.setLatestVersion(latestVersion);
                mod.setProvider(ModUpdate.Provider.CURSEFORGE);
                mod.setProviderUrl(latestFileUrl);
                mod.setLatestChannel(channelName(latest.get("releaseType").getAsInt()));
                mod.setPublishedDate(latest.has("fileDate") ? latest.get("fileDate").getAsString() : null);

                // Equal file ids mean the installed file is the newest. Otherwise the mod is
                // OUTDATED, and sameVersionDifferentFile marks the case where both versions still
                // compare equal; a comparator exception counts as different.
                if (latestFileId == installedFileId) {
                    mod.setStatus(ModUpdate.Status.UP_TO_DATE);
                    mod.setSameVersionDifferentFile(false);
                } else {
                    boolean same = false;
                    try {
                        same = VersionComparator.compare(mod.getInstalledVersion(), latestVersion) == 0;
                    } catch (Exception ignored) {}
                    mod.setSameVersionDifferentFile(same);
                    mod.setStatus(ModUpdate.Status.OUTDATED);
                }

                // The changelog is only fetched after status is set, so a slow or failed fetch
                // never delays or changes the status.
                HttpRequest changelogRequest = HttpRequest.newBuilder()
                        .uri(URI.create(API_BASE + "/mods/" + modId + "/files/" + latestFileId + "/changelog"))
                        .timeout(Duration.ofSeconds(15))
                        .header("Accept", "application/json")
                        .header("x-api-key", apiKey)
                        .header("User-Agent", "mod-update-checker/1.0.0")
                        .GET()
                        .build();
                // A failed or non-200 changelog fetch stores an empty string rather than leaving
                // the old value.
                return HTTP.sendAsync(changelogRequest, HttpResponse.BodyHandlers.ofString()).thenAccept(changelogResponse -> {
                    if (changelogResponse.statusCode() == 200) {
                        mod.setChangelog(extractChangelog(changelogResponse.body()));
                    } else {
                        mod.setChangelog("");
                    }
                }).exceptionally(error -> {
                    mod.setChangelog("");
                    return null;
                });
            } catch (Exception e) {
                if (updateStatus) mod.setStatus(ModUpdate.Status.UNKNOWN);
                return CompletableFuture.<Void>completedFuture(null);
            }
        }).thenCompose(future -> future).exceptionally(error -> {
            if (updateStatus && mod.getStatus() == ModUpdate.Status.CHECKING) {
                mod.setStatus(ModUpdate.Status.UNKNOWN);
            }
            return null;
        });
    }

    /**
     * Expects a JSON object whose data field holds an HTML string; an object without data, or a
     * non-string data value, yields "". A body that is not JSON is treated as raw HTML.
     */
    private static String extractChangelog(String body) {
        try {
            JsonElement root = JsonParser.parseString(body);
            if (root.isJsonObject()) {
                JsonObject object = root.getAsJsonObject();
                if (object.has("data") && !object.get("data").isJsonNull()) {
                    root = object.get("data");
                }
            }

            String html = root.isJsonPrimitive() ? root.getAsString() : "";
            return htmlToText(html).trim();
        } catch (Exception ignored) {
            return htmlToText(body).trim();
        }
    }

    private static String htmlToText(String html) {
        if (html == null || html.isBlank()) return "";

        // Script and style blocks are removed before tags are stripped, so their contents don't
        // survive as text. Tags are stripped before entities are decoded, so escaped markup such
        // as &lt;b&gt; ends up as visible text.
        String text = html
                .replaceAll("(?is)<script[^>]*>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*>.*?</style>", "")
                .replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("(?i)</(p|div|li|h[1-6]|ul|ol|blockquote|tr)\\s*>", "\n")
                .replaceAll("(?i)<li[^>]*>", "• ")
                .replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ")
                .replace("&#39;", "'")
                .replace("&apos;", "'")
                .replace("&quot;", "\"")
                .replace("&amp;", "&")
                .replace("&lt;", "<")
                .replace("&gt;", ">");

        // Decode numeric character references (decimal or hex); leave malformed ones as they are
        Matcher matcher = Pattern.compile("&#([xX]?[0-9a-fA-F]+);?").matcher(text);
        StringBuffer output = new StringBuffer();
        // Each match is replaced by its character or, when parsing fails, by its own text. The
        // semicolon is optional, so "&#65" becomes "A", while greedy hex matching makes "&#65abc"
        // parse as decimal "65abc", fail and stay as written.
        while (matcher.find()) {
            String value = matcher.group(1);
            try {
                // For example, "&#1a;" has hex digits without an x and "&#x110000;" is past the
                // last code point, so both throw and stay as written.
                int codePoint = value.startsWith("x") || value.startsWith("X")
                        ? Integer.parseInt(value.substring(1), 16)
                        : Integer.parseInt(value);
                // quoteReplacement is needed because a decoded "$" or "\" would otherwise be read
                // as a group reference or escape by appendReplacement.
                matcher.appendReplacement(output, Matcher.quoteReplacement(new String(Character.toChars(codePoint))));
            } catch (Exception ignored) {
                matcher.appendReplacement(output, Matcher.quoteReplacement(matcher.group()));
            }
        }
        // appendTail copies the text after the last match, which appendReplacement never reaches.
        matcher.appendTail(output);

        // Runs of spaces and tabs shrink to one space and three or more newlines to one blank
        // line: "a\n\n\n\nb" becomes "a\n\nb".
        return output.toString()
                .replaceAll("[\\t ]+", " ")
                .replaceAll("\\n{3,}", "\n\n")
                .trim();
    }

    /**
     * Only CHECKING mods are reset, so mods that already reached a final status keep it.
     */
    private static void setCheckingUnknown(Iterable<ModUpdate> mods) {
        for (ModUpdate mod : mods) {
            if (mod.getStatus() == ModUpdate.Status.CHECKING) {
                mod.setStatus(ModUpdate.Status.UNKNOWN);
            }
        }
    }

    /**
     * URLEncoder form-encodes the name, so spaces become "+": "My Mod" gives "search=My+Mod".
     */
    private static String searchUrl(ModUpdate mod) {
        return "https://www.curseforge.com/minecraft/mc-mods/search?search="
                + URLEncoder.encode(mod.getName(), StandardCharsets.UTF_8);
    }

    /**
     * Release types other than 1 to 3 are never shown, whatever the config says.
     */
    private static boolean channelEnabled(int releaseType) {
        return switch (releaseType) {
            case 1 -> ModUpdateConfig.isVersionTypeEnabled("release");
            case 2 -> ModUpdateConfig.isVersionTypeEnabled("beta");
            case 3 -> ModUpdateConfig.isVersionTypeEnabled("alpha");
            default -> false;
        };
    }

    /**
     * Files reaching this call have passed channelEnabled, so their type is 1 to 3 and "unknown"
     * is not produced from checkProject.
     */
    private static String channelName(int releaseType) {
        return switch (releaseType) {
            case 1 -> "release";
            case 2 -> "beta";
            case 3 -> "alpha";
            default -> "unknown";
        };
    }

    private static boolean containsGameVersion(JsonArray versions, String current) {
        for (JsonElement value : versions) {
            if (value.isJsonPrimitive() && value.getAsString().equalsIgnoreCase(current)) return true;
        }
        return false;
    }

    /**
     * A null or unparseable date sorts as the oldest possible, so dated files always win over
     * undated ones.
     */
    private static Instant parseDate(String value) {
        try {
            return value == null ? Instant.MIN : Instant.parse(value);
        } catch (Exception ignored) {
            return Instant.MIN;
        }
    }
}
