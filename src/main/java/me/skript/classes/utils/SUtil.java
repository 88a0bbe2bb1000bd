package me.skript.classes.utils;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

/**
 * Static text and item helpers.
 */
public class SUtil {

    /**
     * Fix colors in string
     *
     * @param text Message that need colors to be fixed
     * @return Fixed message
     */
    public static String fixColor(String text) {
        // Turns '&' color codes into Bukkit color codes. For example, "&7" becomes gray.
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Get name of item stack
     *
     * @param item The Item Stack you want to get name from
     * @return The name of item.
     */
    public static String getNameOfItemStack(ItemStack item) {
        // Falls back to the material name when the item has no display name.
        return item.getItemMeta().getDisplayName() == null ? item.getType().toString() : item.getItemMeta().getDisplayName();
    }
}
