package me.skript.classes.utils;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds a menu item from its material, name, data value and lore.
 */
public class ItemBuilder {

    private final ItemStack itemStack;
    private final ItemMeta itemMeta;

    public ItemBuilder(Material material, String name) {
        this.itemStack = new ItemStack(material);
        this.itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(name);
    }

    public ItemBuilder damage(short damage) {
        itemStack.setDurability(damage);
        return this;
    }

    /**
     * Lore lines come straight from the config, so their '&' color codes are translated here.
     */
    public ItemBuilder lore(List<String> lore) {
        itemMeta.setLore(lore.stream().map(SUtil::fixColor).collect(Collectors.toList()));
        return this;
    }

    public ItemStack build() {
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

}
