package me.skript.classes.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One YAML file, <folder>/<name>.yml. On first start it is copied from the jar's resource of that
 * name, or created empty when the jar has none.
 */
public class FileManager {

    private final File file;
    private FileConfiguration configuration;

    public FileManager(JavaPlugin plugin, String name, String folder) {
        this.file = new File(folder, name + ".yml");

        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream resource = plugin.getResource(file.getName())) {
                if (resource == null) {
                    file.createNewFile();
                } else {
                    Files.copy(resource, file.toPath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        reload();
    }

    public FileConfiguration getConfiguration() {
        return configuration;
    }

    public void save() {
        try {
            configuration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file again; changes not saved before are lost.
     */
    public void reload() {
        configuration = YamlConfiguration.loadConfiguration(file);
    }

}
