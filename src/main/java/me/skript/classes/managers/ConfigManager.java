/*
 * Loads every regular file under the plugin's classes folder, subfolders included, as YAML into a
 * map keyed by file name without its extension, which ClassManager reads to build classes. If the
 * folder is missing, the bundled classes/battle.yml is copied in first. The constructor loads once
 * and the admin reload calls loadFiles again.
 */
package me.skript.classes.managers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import me.skript.classes.Classes;
import me.skript.classes.utils.SUtil;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    /**
     *
     * Loads all the YamlConfiguration files and stores them
     *
     */

    Map<String, YamlConfiguration> yamlConfigurationMap = new HashMap<>();

    private final Classes instance;

    public ConfigManager(Classes instance) {
        this.instance = instance;
        loadFiles();
    }

    public void loadFiles() {
        File directory = new File(instance.getDataFolder().getAbsoluteFile() + "/classes/");

        if (!directory.exists()) {
            instance.saveResource("classes/battle.yml", false);
        }

        try (Stream<Path> paths = Files.walk(Paths.get(instance.getDataFolder().getAbsolutePath() + "/classes/"))) {
            paths.filter(Files::isRegularFile).forEach(file -> {
                String name = file.getFileName().toString();

                // Only the last extension is cut: battle.yml gives battle and a.b.yml gives a.b;
                // same-named files in different subfolders overwrite each other.
                if (name.contains(".")) {
                    name = name.substring(0, name.lastIndexOf('.'));
                }

                yamlConfigurationMap.put(name, YamlConfiguration.loadConfiguration(file.toFile()));
                instance.getLogger().info(SUtil.fixColor("&cLoaded &e&l class " + file.getFileName().toString() + " &cconfig"));
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Map<String, YamlConfiguration> getYamlConfigurationMap() {
        return yamlConfigurationMap;
    }
}
