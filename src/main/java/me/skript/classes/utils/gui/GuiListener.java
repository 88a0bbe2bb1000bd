package me.skript.classes.utils.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Runs the actions of the Gui that a player has open.
 */
public class GuiListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof Gui)) return;

        // No menu item can be taken, whether its slot has an action or not.
        event.setCancelled(true);

        final ClickAction clickAction = ((Gui) event.getInventory().getHolder()).getClickAction(event.getRawSlot());
        if (clickAction != null) clickAction.click((Player) event.getWhoClicked(), event);
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        if (!(event.getInventory().getHolder() instanceof Gui)) return;

        final CloseAction closeAction = ((Gui) event.getInventory().getHolder()).getCloseAction();
        if (closeAction != null) closeAction.close((Player) event.getPlayer(), event);
    }

}
