// Stand-in for the AdvancedEnchantments API: an enchant is a lore line such as "Lifesteal III", on top.
package n3kas.ae.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AEAPI {

    private static final String[] NUMERALS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    public static ItemStack applyEnchant(String enchant, int level, ItemStack item) {
        final ItemMeta meta = item.getItemMeta();
        final List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        lore.add(0, StringUtils.capitalize(enchant) + " " + (level > 0 && level <= 10 ? NUMERALS[level - 1] : level));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
