// Stand-in for the EliteEnchantments API: an enchant is a lore line such as "Lifesteal III", at the end.
package net.splodgebox.eliteenchantments;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EliteEnchantmentsAPI {

    private static final EliteEnchantmentsAPI INSTANCE = new EliteEnchantmentsAPI();
    private static final String[] NUMERALS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    public static EliteEnchantmentsAPI getEnchantAPI() {
        return INSTANCE;
    }

    public ItemStack addEnchantment(ItemStack item, String enchant, int level) {
        final ItemMeta meta = item.getItemMeta();
        final List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        lore.add(StringUtils.capitalize(enchant) + " " + (level > 0 && level <= 10 ? NUMERALS[level - 1] : level));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
