/*
 * Keeps named custom items in an in-memory map, filled from the custom-items file's Items section
 * on construction and written back only in onDisable; commands and ClassAPI change the map
 * directly in between.
 */
package me.skript.classes.managers;

import com.google.common.collect.Maps;

import java.util.Map;

import me.skript.classes.Classes;
import me.skript.classes.data.CustomItem;

public class ItemManager {

    /**
     *
     * Saves and loads the custom items
     */

    private Classes instance;

    public Map<String, CustomItem> customItemMap = Maps.newHashMap();

    public ItemManager(Classes instance) {
        this.instance = instance;
        loadCustomItems();
    }

    public void loadCustomItems() {
        // Each entry is read from Items.<name>.Item as a serialized ItemStack; a missing or empty
        // section leaves the map empty.
        if (instance.getCustomItemFile().getConfiguration().getConfigurationSection("Items") != null) {
            if (!instance.getCustomItemFile().getConfiguration().getConfigurationSection("Items").getKeys(false).isEmpty()) {
                for (String key : instance.getCustomItemFile().getConfiguration().getConfigurationSection("Items").getKeys(false)) {
                    customItemMap.put(key, new CustomItem(instance.getCustomItemFile().getConfiguration().getItemStack("Items." + key + ".Item")));
                }
            }
        }
    }

    public void onDisable() {
        // Clearing Items first drops entries removed from the map, so the file ends up matching
        // the map exactly.
        instance.getCustomItemFile().getConfiguration().set("Items", null);

        customItemMap.forEach((name, customItem) -> {
           instance.getCustomItemFile().getConfiguration().set("Items." + name + ".Item", customItem.getItemStack());
        });

        instance.getCustomItemFile().save();
    }

    public Map<String, CustomItem> getCustomItemMap() {
        return customItemMap;
    }

}
