/*
 * Callback a Gui runs when its viewer closes the inventory.
 */
package me.skript.classes.utils.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;

public interface CloseAction {

    void close(Player player, InventoryCloseEvent event);

}
