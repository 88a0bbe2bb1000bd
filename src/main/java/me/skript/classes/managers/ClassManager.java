/*
 * Turns each class YAML loaded by ConfigManager into a Class kept in classMap under the file's
 * base name. For each key under Items it builds a one-item stack from Material, Data, Name and
 * Lore, may add custom enchants, and wraps it in a DisplayItem with its Give flag and Chance. The
 * build runs 20 ticks after construction and again on each admin reload, replacing entries by
 * name.
 */
package me.skript.classes.managers;

import com.cryptomorin.xseries.XMaterial;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import me.skript.classes.Classes;
import me.skript.classes.data.Class;
import me.skript.classes.data.DisplayItem;
import me.skript.classes.utils.SUtil;

import n3kas.ae.api.AEAPI;

import net.splodgebox.eliteenchantments.EliteEnchantmentsAPI;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ClassManager {
    /**
     *
     * Loads all the classes from the class configs held by the ConfigManager
     *
     */

    public Map<String, Class> classMap = Maps.newHashMap();

    private final Classes instance;
    public ClassManager(Classes instance) {
        this.instance = instance;

        // Until this delayed task runs, classMap stays empty.
        Bukkit.getScheduler().runTaskLater(instance, this::loadClasses, 20L);
    }

    public void loadClasses() {
        instance.getConfigManager().getYamlConfigurationMap().forEach((name, yamlConfiguration) -> {
            final List<DisplayItem> itemStacks = Lists.newArrayList();
            for (String key : yamlConfiguration.getConfigurationSection("Items").getKeys(false)) {
                // Material is matched by name through XMaterial, and Data becomes the stack's
                // short damage value, so Data 3 gives damage 3.
                ItemStack itemStack = new ItemStack(XMaterial.matchXMaterial(yamlConfiguration.getString("Items." + key + ".Material")).get().parseMaterial(), 1, (short)yamlConfiguration.getInt("Items." + key + ".Data"));
                ItemMeta itemMeta = itemStack.getItemMeta();
                itemMeta.setDisplayName(SUtil.fixColor(yamlConfiguration.getString("Items." + key + ".Name")));
                List<String> lore = Lists.newArrayList();
                for (String loreLine : yamlConfiguration.getStringList("Items." + key + ".Lore")) {
                    lore.add(SUtil.fixColor(loreLine));
                }
                itemMeta.setLore(lore);
                itemStack.setItemMeta(itemMeta);

                // Each entry is name:level, so Lifesteal:3 gives name Lifesteal and level 3.
                // EliteEnchantments is used when both plugins are enabled; with neither enabled
                // the entries are skipped.
                if (yamlConfiguration.getStringList("Items." + key + ".Custom Enchants") != null) {
                    for (String customEnchant : yamlConfiguration.getStringList("Items." + key + ".Custom Enchants")) {
                        if (instance.getServer().getPluginManager().isPluginEnabled("EliteEnchantments")) {
                            itemStack = EliteEnchantmentsAPI.getEnchantAPI().addEnchantment(itemStack, customEnchant.split(":")[0], Integer.parseInt(customEnchant.split(":")[1]));
                        } else if (instance.getServer().getPluginManager().isPluginEnabled("AdvancedEnchantments")) {
                            itemStack = AEAPI.applyEnchant(customEnchant.split(":")[0], Integer.parseInt(customEnchant.split(":")[1]), itemStack);
                        }
                    }
                }

                // Chance falls back to 100 when the key is absent, while Give falls back to false
                // through getBoolean.
                int chance = 0;

                if (yamlConfiguration.contains("Items." + key + ".Chance")) {
                    chance = yamlConfiguration.getInt("Items." + key + ".Chance");
                } else {
                    chance = 100;
                }

                itemStacks.add(new DisplayItem(itemStack, yamlConfiguration.getBoolean("Items." + key + ".Give"), chance));
            }

            // Cooldown is read as an int and widened to long, and the three string lists go in the
            // constructor's order.
            classMap.put(name, new Class(name, yamlConfiguration.getStringList("Command Rewards"), yamlConfiguration.getStringList("Message"), yamlConfiguration.getStringList("Custom Items"), itemStacks, yamlConfiguration.getInt("Cooldown")));
            instance.getLogger().info(SUtil.fixColor("&eLoaded " + name + " class items."));
        });
    }

    public Map<String, Class> getClassMap() {
        return classMap;
    }

}
