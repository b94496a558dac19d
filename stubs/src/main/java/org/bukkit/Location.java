/* Stand-in of Bukkit's Location: a point in the one world. */
package org.bukkit;

/**
 * No world, yaw or pitch, unlike Bukkit's Location.
 */
public record Location(double x, double y, double z) {
}
