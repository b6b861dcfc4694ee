// Stand-in for the game's start, doing for this mod what the launcher, Forge and Minecraft would:
// --gameDir DIR sets Forge's folders; every jar in DIR/mods is listed in Forge's ModList from its
// META-INF/mods.toml, and each of its classes marked @Mod is constructed. The title screen is then
// shown, and commands are read from standard input, one a line:
//   render | click X Y | scroll X Y DELTA | type TEXT | key CODE | wait MS
// After every command the tasks queued for the client thread are run.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.forgespi.locating.IModFile;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public class Main {
    private static int mouseX = -1;
    private static int mouseY = -1;

    private record LoadedMod(String getModId, String getDisplayName, ArtifactVersion getVersion, Path getFilePath)
            implements IModInfo, IModFileInfo, IModFile {
        public IModFileInfo getOwningFile() {
            return this;
        }

        public IModFile getFile() {
            return this;
        }
    }

    public static void main(String[] args) throws Exception {
        load(Path.of(args[List.of(args).indexOf("--gameDir") + 1]));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            run(line);
        }
        System.exit(0);
    }

    /** Loads the mods in gameDir/mods as Forge would, then shows the title screen. */
    public static void load(Path gameDir) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        List<URL> jars = new ArrayList<>();
        List<String> classNames = new ArrayList<>();
        try (Stream<Path> files = Files.list(FMLPaths.MODSDIR.get())) {
            for (Path jar : files.filter(file -> file.toString().endsWith(".jar")).sorted().toList()) {
                try (JarFile jarFile = new JarFile(jar.toFile())) {
                    JarEntry modsToml = jarFile.getJarEntry("META-INF/mods.toml");
                    if (modsToml == null) continue;
                    String toml = new String(jarFile.getInputStream(modsToml).readAllBytes(), StandardCharsets.UTF_8);
                    ModList.get().getMods().add(new LoadedMod(tomlValue(toml, "modId"), tomlValue(toml, "displayName"),
                            new DefaultArtifactVersion(tomlValue(toml, "version")), jar.toAbsolutePath()));
                    jars.add(jar.toUri().toURL());
                    jarFile.stream().map(JarEntry::getName)
                            .filter(name -> name.endsWith(".class") && !name.contains("-"))
                            .forEach(name -> classNames.add(name.replace('/', '.').replaceAll("\\.class$", "")));
                }
            }
        }
        ClassLoader loader = new URLClassLoader(jars.toArray(new URL[0]), Main.class.getClassLoader());
        for (String className : classNames) {
            Class<?> type = Class.forName(className, false, loader);
            if (type.isAnnotationPresent(Mod.class)) {
                type.getDeclaredConstructor().newInstance();
            }
        }
        Minecraft.m_91087_().m_91152_(null);
    }

    private static String tomlValue(String toml, String key) {
        Matcher matcher = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        return matcher.find() ? matcher.group(1) : "";
    }

    /** Runs one command on the current screen, then the tasks queued for the client thread. */
    public static void run(String line) throws InterruptedException {
        Minecraft minecraft = Minecraft.m_91087_();
        Screen screen = minecraft.f_91080_;
        String[] words = line.trim().split(" ");
        switch (words[0]) {
            case "render" -> {
                GuiGraphics graphics = new GuiGraphics();
                screen.m_88315_(graphics, mouseX, mouseY, 0.0f);
                graphics.frame().forEach(System.out::println);
                System.out.println();
            }
            case "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                screen.m_6375_(mouseX, mouseY, 0);
            }
            case "scroll" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                screen.m_6050_(mouseX, mouseY, Double.parseDouble(words[3]));
            }
            case "type" -> line.replaceFirst("^\\s*type ?", "").chars().forEach(c -> screen.m_5534_((char) c, 0));
            case "key" -> screen.m_7933_(Integer.parseInt(words[1]), 0, 0);
            case "wait" -> Thread.sleep(Long.parseLong(words[1]));
            case "" -> { }
            default -> System.out.println("Unknown command: " + line);
        }
        minecraft.runTasks();
    }
}
