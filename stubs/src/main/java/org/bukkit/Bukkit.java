/* Stand-in of Bukkit's Bukkit class and of a Minecraft server: it runs the plug-in, console lines
   and scheduled tasks on one main thread, 20 ticks a second. */
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private static final CommandSender console = message -> System.out.println("[console] " + message);
    private static final Map<String, PluginCommand> commands = new HashMap<>();
    private static final Map<String, Player> players = new HashMap<>();
    private static ScheduledThreadPoolExecutor mainThread;
    private static JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        enable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            dispatch(in.nextLine());
        }
        disable();
    }

    public static void enable() throws Exception {
        Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        commands.clear();
        players.clear();
        for (String name : ((Map<String, Object>) yml.get("commands")).keySet()) {
            commands.put(name, new PluginCommand());
        }
        mainThread = new ScheduledThreadPoolExecutor(1);
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    public static void dispatch(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length < 2) {
            return;
        }
        CompletableFuture.runAsync(() -> {
            CommandSender sender = words[0].equals("console") ? console : players.computeIfAbsent(words[0], Player::new);
            String label = words[1].substring(1);
            String[] args = Arrays.copyOfRange(words, 2, words.length);
            PluginCommand command = commands.get(label);
            if (label.equals("tp")) {
                ((Player) sender).teleport(new Location(Double.parseDouble(args[0]),
                        Double.parseDouble(args[1]), Double.parseDouble(args[2])));
            } else if (command == null) {
                sender.sendMessage("Unknown command.");
            } else {
                command.getExecutor().onCommand(sender, command, label, args);
            }
        }, mainThread).join();
    }

    public static void disable() throws InterruptedException {
        mainThread.shutdown();
        mainThread.awaitTermination(1, TimeUnit.DAYS);
        plugin.onDisable();
    }

    /**
     * Prints one line and returns nothing, whereas Bukkit sends the message to each online player
     * and to the console and returns the recipient count.
     */
    public static void broadcastMessage(String message) {
        System.out.println("[broadcast] " + message);
    }

    public static PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Colour and style are ignored here, whereas Bukkit's bar uses them.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        return new BossBar(title);
    }

    public static BukkitScheduler getScheduler() {
        // The owner is ignored, whereas Bukkit rejects a null or disabled plug-in; delays count
        // ticks of 50 ms, as in Bukkit.
        return (owner, task, delay) -> mainThread.schedule(task, delay * 50, TimeUnit.MILLISECONDS);
    }
}
