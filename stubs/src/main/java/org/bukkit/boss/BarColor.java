/* Stand-in of Bukkit's BarColor. */
package org.bukkit.boss;

public enum BarColor {
    /**
     * Only BLUE here; Bukkit's BarColor has more colors.
     */
    BLUE
}
