/* Stand-in of Bukkit's BarStyle. */
package org.bukkit.boss;

public enum BarStyle {
    /**
     * Only SOLID here; Bukkit also has segmented styles.
     */
    SOLID
}
