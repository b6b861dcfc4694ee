// Stand-in for Minecraft's client: the current screen, a 427 x 240 GUI window, and the queue of
// tasks for the client thread, which the stand-in game runs after every command.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font f_91062_ = new Font();
    public volatile Screen f_91080_;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** With no world loaded, closing a screen goes back to the title screen. */
    public void m_91152_(Screen screen) {
        if (screen == null) screen = new TitleScreen();
        f_91080_ = screen;
        screen.m_6575_(this, 427, 240);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
