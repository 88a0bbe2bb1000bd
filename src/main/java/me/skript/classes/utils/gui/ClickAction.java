/*
 * Callback a Gui runs when a player clicks one of its items.
 */
package me.skript.classes.utils.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public interface ClickAction {

    void click(Player clicker, InventoryClickEvent event);

}
