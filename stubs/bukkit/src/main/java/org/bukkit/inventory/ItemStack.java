// Stand-in for the Bukkit 1.8.8 API: an item with its data value, name and lore.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {

    private final Material type;
    private final int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount, stack.durability);
        setItemMeta(stack.meta);
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : meta == null ? new Meta() : meta.clone();
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(this);
    }

    /**
     * Bukkit leaves out damage 0 and amount 1 and nests name and lore under a "meta" entry; here
     * damage and amount are always written and name and lore sit at the top level.
     */
    public Map<String, Object> serialize() {
        final Map<String, Object> result = new LinkedHashMap<>();
        result.put("type", type.name());
        result.put("damage", (int) durability);
        result.put("amount", amount);
        if (meta != null && meta.hasDisplayName()) result.put("name", meta.getDisplayName());
        if (meta != null && meta.hasLore()) result.put("lore", meta.getLore());
        return result;
    }

    /**
     * Where Bukkit defaults a missing amount or damage, this throws, and the result gets meta even
     * when there is no name or lore.
     */
    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> args) {
        final ItemStack result = new ItemStack(Material.getMaterial((String) args.get("type")), (Integer) args.get("amount"), ((Integer) args.get("damage")).shortValue());
        final ItemMeta itemMeta = result.getItemMeta();
        itemMeta.setDisplayName((String) args.get("name"));
        itemMeta.setLore((List<String>) args.get("lore"));
        result.setItemMeta(itemMeta);
        return result;
    }

    @Override
    public String toString() {
        return type + ":" + durability + (amount == 1 ? "" : " x" + amount) + (meta == null ? "" : " " + meta.getDisplayName() + " " + meta.getLore());
    }

    private static final class Meta implements ItemMeta {

        private String displayName;
        private List<String> lore;

        @Override
        public boolean hasDisplayName() {
            return displayName != null;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public boolean hasLore() {
            return lore != null;
        }

        @Override
        public List<String> getLore() {
            return lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public ItemMeta clone() {
            final Meta copy = new Meta();
            copy.displayName = displayName;
            copy.setLore(lore);
            return copy;
        }
    }
}
