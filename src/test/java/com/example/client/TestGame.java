/*
 * Builds one game directory in a temp folder and starts it once, in the static initializer, for
 * every test class that touches TestGame. The helpers then drive the game through Main.run
 * commands. run captures what the game prints, click finds a labelled button in a rendered frame
 * and clicks it, and check reruns the gathering and the CurseForge check. writeCatalogue and
 * writeConfig rewrite the server's catalogue and the mod's config, so tests can change conditions
 * and then restore them.
 */
package com.example.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.main.Main;
import standin.CurseForgeServer;

/**
 * One stand-in game for all tests, laid out as stubs/start does: the sample mods and this mod in
 * mods/, loaded as Forge would, and the CurseForge stand-in serving the sample catalogue with KEY.
 */
final class TestGame {
    static final String KEY = "test-key";
    private static final Path SAMPLE = Path.of("stubs/sample");
    static final Path DIR;

    static {
        try {
            DIR = Files.createTempDirectory("game");
            Files.createDirectories(DIR.resolve("mods"));
            // The catalogue and config are written before the server and the game start. The
            // server gets only the catalogue's path, and tests rely on later writes taking effect
            // on the next check.
            writeCatalogue();
            writeConfig(KEY);
            try (Stream<Path> mods = Files.list(SAMPLE.resolve("mods"))) {
                for (Path mod : mods.toList()) {
                    // Each sample mod folder becomes a jar, named after the folder, that holds
                    // only its mods.toml.
                    jar(DIR.resolve("mods/" + mod.getFileName() + ".jar"), Map.of("META-INF/mods.toml", Files.readAllBytes(mod.resolve("META-INF/mods.toml"))));
                }
            }
            // This mod's jar is assembled from the test classpath and holds just its mods.toml and
            // main class.
            jar(DIR.resolve("mods/mod_update_checker.jar"), Map.of("META-INF/mods.toml", resource("/META-INF/mods.toml"),
                    "com/example/ModUpdateChecker.class", resource("/com/example/ModUpdateChecker.class")));
            CurseForgeServer.start(DIR.resolve("catalogue.json"), KEY);
            Main.load(DIR);
            // Start-up is complete once the mods are gathered and the check has marked Alpha Mod
            // OUTDATED. waitUntil gives up quietly after 600 wait commands, so a failed start
            // shows up only in later assertions.
            waitUntil(() -> ModUpdateCheckerClient.MOD_UPDATES != null && mod("alpha").getStatus() == ModUpdate.Status.OUTDATED);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestGame() {}

    /** The sample catalogue, with extra files for Beta Mod. */
    static void writeCatalogue(String... extraBetaFiles) throws IOException {
        JsonObject catalogue = JsonParser.parseString(Files.readString(SAMPLE.resolve("catalogue.json"))).getAsJsonObject();
        // Beta Mod is taken to be the second project. Each call starts again from the sample file,
        // so calling with no arguments restores the sample catalogue.
        JsonArray betaFiles = catalogue.getAsJsonArray("projects").get(1).getAsJsonObject().getAsJsonArray("files");
        for (String file : extraBetaFiles) betaFiles.add(JsonParser.parseString(file));
        Files.writeString(DIR.resolve("catalogue.json"), catalogue.toString());
    }

    static void writeConfig(String key) throws IOException {
        Files.createDirectories(DIR.resolve("config"));
        // versionTypes is left out, so ModUpdateConfig keeps its default list of release and beta.
        Files.writeString(DIR.resolve("config/mod_update_checker.json"), "{\"curseForgeApiKey\": \"" + key + "\"}");
    }

    /** Gathers the mods again and waits for the check, as the game does at start. */
    static void check() throws Exception {
        ModUpdateCheckerClient.refresh().get(30, TimeUnit.SECONDS);
    }

    static ModUpdate mod(String id) {
        return ModUpdateCheckerClient.MOD_UPDATES.stream().filter(mod -> mod.getId().equals(id)).findFirst().orElseThrow();
    }

    /** Runs the stand-in game's commands and returns what it printed. */
    static String run(String... commands) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // UTF-8 keeps the arrows and symbols in labels intact, and System.out is restored even
        // when a command throws.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String command : commands) Main.run(command);
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** Clicks the button whose label is drawn as text, on the row of rowText when it is given. */
    static String click(String rowText, String label) throws Exception {
        // Stays MIN_VALUE when rowText is not drawn, so no button's y can match and the
        // AssertionError below follows.
        int rowY = Integer.MIN_VALUE;
        String[] lines = run("render").split("\n");
        for (String line : lines) {
            // The last line containing rowText wins, and its second field is that row's y.
            if (rowText != null && line.contains(rowText)) rowY = Integer.parseInt(line.split(" ")[1]);
        }
        for (String line : lines) {
            // Splitting into at most four fields keeps labels that contain spaces, such as Open
            // Release, whole.
            String[] parts = line.split(" ", 4);
            if (parts.length == 4 && parts[3].equals(label) && (rowText == null || Integer.parseInt(parts[1]) == rowY + 6)) {
                // Clicks one pixel inside the label's drawn position and returns what the click
                // printed.
                return run("click " + (Integer.parseInt(parts[0]) + 1) + " " + (Integer.parseInt(parts[1]) + 1));
            }
        }
        throw new AssertionError("no " + label + " button in\n" + String.join("\n", lines));
    }

    static void waitUntil(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) run("wait 50");
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = TestGame.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    private static void jar(Path file, Map<String, byte[]> entries) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(file))) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                out.putNextEntry(new ZipEntry(entry.getKey()));
                out.write(entry.getValue());
            }
        }
    }
}
