package me.skript.classes.data;

import org.bukkit.inventory.ItemStack;

/**
 * One item of the item storage, kept under its name by the ItemManager.
 */
public class CustomItem {

    private final ItemStack itemStack;

    public CustomItem(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

}
