/*
 * Pairs one class item stack with a Give flag and a Chance, filled from the class YAML by
 * ClassManager, where Chance defaults to 100 when unset; all three fields are public and also have
 * setters.
 */
package me.skript.classes.data;

import org.bukkit.inventory.ItemStack;

public class DisplayItem {

    public int chance;
    public ItemStack itemStack;
    public boolean give;

    public DisplayItem(ItemStack itemStack, boolean give, int chance) {
        this.itemStack = itemStack;
        this.give = give;
        this.chance = chance;
    }

    public int getChance() {
        return chance;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public boolean isGive() {
        return give;
    }

    public void setChance(int chance) {
        this.chance = chance;
    }

    public void setItemStack(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public void setGive(boolean give) {
        this.give = give;
    }

}
