/*
 * Runs named events on a Bukkit server through six commands: create an event, record a game
 * location from a player's position, let players join, start it by teleporting participants there,
 * stop it by sending them to their world's spawn, and show a timed boss bar to its participants.
 * All commands share two maps keyed by event name and a single current-event name. The expected
 * order is /createevent, then /setgame, which /start requires, with /gameevent adding
 * participants. Only one event runs at a time, and /stop must end it before another can start.
 */
package com.example.eventplugin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class EventPlugin extends JavaPlugin {

    /**
     * The key set is the registry of created events, and each command tests existence with
     * containsKey here. A null value means the event exists but has no game location yet.
     */
    private Map<String, Location> eventLocations = new HashMap<>();
    /**
     * Filled in step with eventLocations, so get returns a set for any event that passes the
     * existence check.
     */
    private Map<String, Set<Player>> eventParticipants = new HashMap<>();
    /**
     * Name of the running event, or null when none runs; /start sets it and /stop clears it.
     */
    private String currentEventName = null;

    @Override
    public void onEnable() {
        getLogger().info("EventPlugin has been enabled!");
        
        // The executors are inner classes, so each reads and writes the plugin's shared maps and
        // current event directly.
        getCommand("createevent").setExecutor(new CreateEventCommand());
        getCommand("setgame").setExecutor(new SetGameCommand());
        getCommand("start").setExecutor(new StartEventCommand());
        getCommand("gameevent").setExecutor(new GameEventCommand());
        getCommand("stop").setExecutor(new StopEventCommand());
        getCommand("createeventbossbar").setExecutor(new CreateEventBossBarCommand());
    }

    @Override
    public void onDisable() {
        getLogger().info("EventPlugin has been disabled.");
    }

    public class CreateEventCommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            if (args.length == 0) {
                sender.sendMessage("Usage: /createevent <eventName>");
                return true;
            }

            String eventName = args[0];
            // Reusing an existing name resets its location to null and replaces its participants
            // with an empty set.
            eventLocations.put(eventName, null);
            eventParticipants.put(eventName, new HashSet<>());
            sender.sendMessage("Event " + eventName + " has been created.");
            return true;
        }
    }

    public class SetGameCommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("This command can only be used by a player.");
                return true;
            }

            Player player = (Player) sender;
            if (args.length == 0) {
                sender.sendMessage("Usage: /setgame <eventName>");
                return true;
            }

            String eventName = args[0];
            if (!eventLocations.containsKey(eventName)) {
                sender.sendMessage("Event " + eventName + " does not exist.");
                return true;
            }

            // Repeated calls overwrite the location with the sender's latest position.
            eventLocations.put(eventName, player.getLocation());
            sender.sendMessage("Game location for event " + eventName + " has been set.");
            return true;
        }
    }

    public class StartEventCommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            if (args.length == 0) {
                sender.sendMessage("Usage: /start <eventName>");
                return true;
            }

            String eventName = args[0];
            if (!eventLocations.containsKey(eventName)) {
                sender.sendMessage("Event " + eventName + " does not exist.");
                return true;
            }

            // Checked after existence but before the location, so a running event blocks /start
            // even for an event with no location set.
            if (currentEventName != null) {
                sender.sendMessage("An event is already running. Use /stop to end it before starting a new one.");
                return true;
            }

            Location gameLocation = eventLocations.get(eventName);
            if (gameLocation == null) {
                sender.sendMessage("Game location for event " + eventName + " has not been set.");
                return true;
            }

            Set<Player> participants = eventParticipants.get(eventName);
            // Only players in the set at this moment are teleported.
            for (Player player : participants) {
                player.teleport(gameLocation);
            }

            Bukkit.broadcastMessage("Event " + eventName + " has started!");
            // Set last, after teleporting and broadcasting, so only a start that passes every
            // check marks an event as running.
            currentEventName = eventName;
            return true;
        }
    }

    public class GameEventCommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("This command can only be used by a player.");
                return true;
            }

            Player player = (Player) sender;
            if (args.length == 0) {
                sender.sendMessage("Usage: /gameevent <eventName>");
                return true;
            }

            String eventName = args[0];
            if (!eventLocations.containsKey(eventName)) {
                sender.sendMessage("Event " + eventName + " does not exist.");
                return true;
            }

            Set<Player> participants = eventParticipants.get(eventName);
            // Because this is a Set, joining twice leaves one entry, but the confirmation is still
            // sent.
            participants.add(player);
            player.sendMessage("You have joined event " + eventName + ".");
            return true;
        }
    }

    public class StopEventCommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            if (currentEventName == null) {
                sender.sendMessage("No event is currently running.");
                return true;
            }

            // The event keeps its registry entry, location and participants after stopping, so it
            // can be started again.
            Set<Player> participants = eventParticipants.get(currentEventName);
            for (Player player : participants) {
                // Each player goes to the spawn of the world they are in now, not of the world
                // holding the game location.
                player.teleport(player.getWorld().getSpawnLocation());
            }

            Bukkit.broadcastMessage("Event " + currentEventName + " has been stopped.");
            currentEventName = null;
            return true;
        }
    }

    public class CreateEventBossBarCommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            if (args.length < 2) {
                sender.sendMessage("Usage: /createeventbossbar <eventName> <durationInSeconds>");
                return true;
            }

            String eventName = args[0];
            int duration;
            try {
                // Parsed before the existence check, so a non-numeric duration is reported even
                // for an unknown event.
                duration = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                sender.sendMessage("Duration must be an integer.");
                return true;
            }

            if (!eventLocations.containsKey(eventName)) {
                sender.sendMessage("Event " + eventName + " does not exist.");
                return true;
            }

            sender.sendMessage("Creating boss bar for event " + eventName + " with duration " + duration + " seconds.");
            // The bar is titled with the event name and shown only to players who have joined by
            // now.
            BossBar bossBar = Bukkit.createBossBar(eventName, BarColor.BLUE, BarStyle.SOLID);
            for (Player player : eventParticipants.get(eventName)) {
                bossBar.addPlayer(player);
            }
            // The delay is in server ticks at 20 per second, so 30 seconds gives 600 ticks.
            // Multiplying by the long 20L does the arithmetic in long, so large durations do not
            // wrap around as an int would. When the delay ends, removeAll hides the bar from every
            // player it was shown to.
            Bukkit.getScheduler().runTaskLater(EventPlugin.this, bossBar::removeAll, duration * 20L);
            return true;
        }
    }
}
