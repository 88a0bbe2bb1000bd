package me.skript.classes.menus;

import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;

import java.util.concurrent.ThreadLocalRandom;

import me.skript.classes.Classes;
import me.skript.classes.data.Class;
import me.skript.classes.utils.ItemBuilder;
import me.skript.classes.utils.SUtil;
import me.skript.classes.utils.gui.CloseAction;
import me.skript.classes.utils.gui.Gui;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Shows the display items of one class, with a button that returns to the class selector.
 */
public class PreviewMenu {

    private final Classes instance;

    public PreviewMenu(Classes instance) {
        this.instance = instance;
    }

    /**
     * Open preview of certain class for player
     *
     * @param player The player you want to show menu
     * @param cl     Selected class
     * @param config The Configuration of class
     */
    public void open(Player player, Class cl, FileConfiguration config) {

        // The size grows by one for every full nine display items. For example, 8 items give 1 and
        // 9 items give 2.
        final Gui gui = new Gui("&7Previewing " + StringUtils.capitalize(cl.getClassName()), (cl.getDisplayItems().size() / 9) + 1);

        // Add Display Items to Preview
        cl.getDisplayItems().forEach(displayItem -> {
            // The chance is rolled each time the preview opens, so the shown items can differ
            // between opens.
            if (ThreadLocalRandom.current().nextInt(101) <= displayItem.getChance()) {
                gui.addItem(displayItem.getItemStack(), (clicker, event) -> event.setCancelled(true));
            }
        });

        final ItemBuilder itemBuilder = new ItemBuilder(XMaterial.matchXMaterial(config.getString("Other Items.Go Back.Material")).get().parseMaterial(), SUtil.fixColor(config.getString("Other Items.Go Back.Name")))
                .damage((short) config.getInt("Other Items.Go Back.Data"))
                .lore(config.getStringList("Other Items.Go Back.Lore"));

        gui.setItem(config.getInt("Other Items.Go Back.Slot"), itemBuilder.build(), ((clicker, event) -> {
            clicker.playSound(clicker.getLocation(), XSound.matchXSound(config.getString("Other Items.Go Back.Sound")).get().parseSound(), 1f, 1f);
            // Without its close action, so the selector is not opened a second time.
            gui.setCloseAction(null);
            clicker.closeInventory();
            new MainMenu(instance).open(player);
        }));

        gui.setCloseAction(new CloseAction() {
            @Override
            public void close(Player player, InventoryCloseEvent event) {
                // Reopening is delayed 15 ticks (about 0.75s at 20 ticks per second) instead of
                // opening a new inventory inside the close event.
                Bukkit.getScheduler().runTaskLater(instance, () -> new MainMenu(instance).open(player), 15L);
            }
        });

        // Open gui for player to see
        gui.open(player);
    }


}
