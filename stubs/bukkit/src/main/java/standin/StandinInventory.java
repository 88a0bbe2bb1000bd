// Stand-in server: an inventory, a menu's or a player's.
package standin;

import java.util.HashMap;

import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandinInventory implements PlayerInventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public StandinInventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null ? null : item.clone();
    }

    /**
     * Each item takes the first empty slot whole, while Bukkit first merges items into matching
     * partial stacks.
     */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        final HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            final int slot = firstEmpty();
            if (slot < 0) left.put(i, add[i]);
            else setItem(slot, add[i]);
        }
        return left;
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) return i;
        }
        return -1;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    /**
     * This is always slot 0 here, while Bukkit gives the item in the player's selected hotbar
     * slot.
     */
    @Override
    public ItemStack getItemInHand() {
        return items[0];
    }

    /** Each filled slot as "slot: item", for the console. */
    public String describe() {
        final StringBuilder result = new StringBuilder(title == null ? "" : title);
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) result.append("\n  ").append(i).append(": ").append(items[i]);
        }
        return result.toString();
    }
}
