/*
 * Wraps one chest inventory whose holder is the Gui itself, together with a slot-to-ClickAction
 * map and an optional CloseAction that GuiListener reads back. Slots are filled through setItem or
 * addItem before open. The inventory is created once in the constructor, so every player opened on
 * the same Gui sees the same inventory.
 */
package me.skript.classes.utils.gui;

import java.util.HashMap;
import java.util.Map;

import me.skript.classes.utils.SUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * A chest menu whose slots run click actions. GuiListener finds it as the holder of its inventory.
 */
public class Gui implements InventoryHolder {

    private final Inventory inventory;
    private final Map<Integer, ClickAction> clickActions = new HashMap<>();
    private CloseAction closeAction;

    public Gui(String title, int rows) {
        // Rows are multiplied by 9 to give the slot count, so 3 rows make the 27-slot selector the
        // tests expect.
        this.inventory = Bukkit.createInventory(this, rows * 9, SUtil.fixColor(title));
    }

    public void setItem(int slot, ItemStack itemStack, ClickAction clickAction) {
        inventory.setItem(slot, itemStack);
        // A null action still claims the slot and replaces any earlier action there, so clicks on
        // it do nothing but stay cancelled.
        clickActions.put(slot, clickAction);
    }

    /**
     * Puts the item into the first empty slot.
     */
    public void addItem(ItemStack itemStack, ClickAction clickAction) {
        setItem(inventory.firstEmpty(), itemStack, clickAction);
    }

    public void setCloseAction(CloseAction closeAction) {
        this.closeAction = closeAction;
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }

    public ClickAction getClickAction(int slot) {
        return clickActions.get(slot);
    }

    public CloseAction getCloseAction() {
        return closeAction;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

}
