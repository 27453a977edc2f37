/*
 * Keeps YAML configurations from the plugin's data folder in one static map keyed by file name, so
 * every caller shares the same in-memory copy. A name must be loaded before get or save, because
 * get returns null for a name that was never loaded.
 */
package me.altavik.googleauthenticator;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps the plugin's yml files by name, read from and saved to its data folder.
 */
public class FileManager {
    /**
     * Loading a name again replaces its entry with a fresh read of the file, which drops any
     * changes not yet saved.
     */
    private static HashMap<String, FileConfiguration> files = new HashMap<>();

    public static void load(JavaPlugin plugin, String name) {
        files.put(name, YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), name)));
    }

    public static FileConfiguration get(String name) {
        return files.get(name);
    }

    public static void save(JavaPlugin plugin, String name) {
        try {
            files.get(name).save(new File(plugin.getDataFolder(), name));
        } catch (IOException e) {
            GoogleMain.getConsole().sendMessage("Kon " + name + " niet opslaan: " + e.getMessage());
        }
    }
}
