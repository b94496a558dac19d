/* Stand-in of Bukkit's Player, who joins at the world's spawn. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private Location location = getWorld().getSpawnLocation();

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return new World();
    }

    public boolean teleport(Location location) {
        this.location = location;
        // Printing each move happens only in this stub; Bukkit's teleport can also fail and return
        // false.
        System.out.println(name + " is at " + location);
        return true;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
