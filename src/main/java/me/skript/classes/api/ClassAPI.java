package me.skript.classes.api;

import me.skript.classes.Classes;
import me.skript.classes.data.Class;
import me.skript.classes.data.CustomItem;

import org.bukkit.entity.Player;

/**
 * One shared facade over the plugin's managers. It needs the plugin enabled, because every call
 * goes through Classes.getInstance().
 */
public class ClassAPI {

    /**
     * One class for the whole API
     *
     *
     */

    private static ClassAPI instance;

    public static ClassAPI getInstance() {
        return (instance == null) ? instance = new ClassAPI() : instance;
    }

    /**
     * @param className - Put the class's name that you want to reset
     * @param player - Put the player you want it to reset to
     */
    public void resetCooldown(String className, Player player) {
        // This stores an expiry of now plus 0 ms, so getCooldown returns 0 straight away. The
        // cooldown file is saved too.
        Classes.getInstance().getCooldownManager().setCooldown(player.getUniqueId(), className, 0L);
    }

    /**
     * @param className - The name of the class you want to grab
     * @return - Returns class
     */
    public Class getClassByName(String className) {
        // Keys are class file names without their extension. Returns null for an unknown name.
        return Classes.getInstance().getClassManager().getClassMap().get(className);
    }

    /**
     * @param name - Name of the item you want to get
     * @return Returns the custom item by name specified
     */
    public CustomItem getCustomItemByName(String name) {
        return Classes.getInstance().getItemManager().customItemMap.get(name);
    }

    /**
     * @param name - Name of the item you wanna add
     * @param customItem - The itemstack of the item stored in CustomItem
     */
    public void addCustomItem(String name, CustomItem customItem) {
        // Replaces any item of the same name. It reaches the file only when ItemManager.onDisable
        // writes the map.
        Classes.getInstance().getItemManager().getCustomItemMap().put(name, customItem);
    }

}
