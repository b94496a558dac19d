/* Stand-in of Bukkit's JavaPlugin. */
package org.bukkit.plugin.java;

import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    public Logger getLogger() {
        // Bukkit's plug-in logger also prefixes records with the plug-in's name.
        return Logger.getLogger(getClass().getSimpleName());
    }

    public PluginCommand getCommand(String name) {
        return Bukkit.getPluginCommand(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
