// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    /** A missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                // Malformed YAML throws from here, where Bukkit logs it and returns an empty
                // configuration.
                java.util.Map<String, Object> root = new Yaml().load(reader);
                if (root != null) config.root = root;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return config;
    }
}
