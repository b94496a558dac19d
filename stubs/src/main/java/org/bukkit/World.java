/* Stand-in of Bukkit's World: the one world, with its spawn at (0, 64, 0). */
package org.bukkit;

public class World {
    /**
     * Fixed here; Bukkit gives the world's own spawn.
     */
    public Location getSpawnLocation() {
        return new Location(0, 64, 0);
    }
}
