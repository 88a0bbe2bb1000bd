/*
 * Holds one class as ClassManager builds it from a class YAML file: the file's base name, the
 * command rewards, activation message and custom item names as string lists, the DisplayItems from
 * the Items section, and the Cooldown value.
 */
package me.skript.classes.data;

import java.util.List;

public class Class {

    /**
     *
     * Where we store the class items
     *
     */

    private String className;
    private List<String> commandRewards, customItems, activateMessage;
    private List<DisplayItem> displayItems;
    private long cooldown;

    /**
     * The argument order puts activateMessage before customItems, unlike the field declaration.
     */
    public Class(String className, List<String> commandRewards, List<String> activateMessage, List<String> customItems, List<DisplayItem> displayItems, long cooldown) {
        this.className = className;
        this.commandRewards = commandRewards;
        this.activateMessage = activateMessage;
        this.customItems = customItems;
        this.displayItems = displayItems;
        this.cooldown = cooldown;

    }

    public String getClassName() {
        return className;
    }

    public List<String> getCommandRewards() {
        return commandRewards;
    }

    public List<String> getCustomItems() {
        return customItems;
    }

    public List<String> getActivateMessage() {
        return activateMessage;
    }

    public List<DisplayItem> getDisplayItems() {
        return displayItems;
    }

    public long getCooldown() {
        return cooldown;
    }

}
