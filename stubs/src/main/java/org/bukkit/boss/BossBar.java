/* Stand-in of Bukkit's BossBar. */
package org.bukkit.boss;

import org.bukkit.entity.Player;

public class BossBar {
    private final String title;

    public BossBar(String title) {
        this.title = title;
    }

    public void addPlayer(Player player) {
        // Only prints, whereas Bukkit's bar appears on the player's screen.
        System.out.println(player.getName() + " sees boss bar " + title);
    }

    public void removeAll() {
        System.out.println("Boss bar " + title + " removed");
    }
}
