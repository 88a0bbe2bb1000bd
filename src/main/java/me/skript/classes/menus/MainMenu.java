/*
 * Builds and opens the class selector inventory from the menu configuration, putting filler items
 * in the listed slots and one item per configured class. Each class item takes one of three forms,
 * checked in order: locked when the player lacks the class permission, unavailable while a
 * cooldown is stored, otherwise available. Right-clicking any class item closes the menu and opens
 * PreviewMenu for that class. Left-clicking an available item fires ClassUseEvent, starts the
 * cooldown, sends messages, runs reward commands and gives items. PreviewMenu reopens this menu in
 * turn, so the two call each other.
 */
package me.skript.classes.menus;

import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import me.skript.classes.Classes;
import me.skript.classes.api.ClassUseEvent;
import me.skript.classes.data.Class;
import me.skript.classes.data.CustomItem;
import me.skript.classes.managers.XMessages;
import me.skript.classes.utils.ItemBuilder;
import me.skript.classes.utils.SUtil;
import me.skript.classes.utils.TimeUtil;
import me.skript.classes.utils.gui.Gui;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class MainMenu {

    /**
     * Plugin instance that supplies the menu, class, cooldown and item data read on every open.
     */
    private final Classes instance;

    public MainMenu(Classes instance) {
        this.instance = instance;
    }

    /**
     * Open Class Selector menu for certain player
     *
     * @param player The player who you want to open menu
     */
    public void open(Player player) {
        // The menu configuration is read afresh on each call, so changes to the loaded file show
        // on the next open.
        final FileConfiguration menuFile = instance.getMenuFile().getConfiguration();
        final Gui gui = new Gui(menuFile.getString("Inventory.Title"), menuFile.getInt("Inventory.Size"));

        // Each filler slot gets its own copy of the filler item, and clicks on it play the
        // configured sound and are both denied and cancelled.
        for (int i = 0; i < menuFile.getIntegerList("Inventory.FillerItem.Slots").size(); i++) {
            gui.setItem(menuFile.getIntegerList("Inventory.FillerItem.Slots").get(i), new ItemStack(getFillerItem()), ((clicker, event) -> {
                clicker.playSound(clicker.getLocation(), XSound.matchXSound(menuFile.getString("Inventory.FillerItem.ClickSound")).get().parseSound(), 1f, 1f);
                event.setResult(Event.Result.DENY);
                event.setCancelled(true);
            }));
        }

        // Fill Available Classes
        for (String classKey : menuFile.getConfigurationSection("Inventory.Classes").getKeys(false)) {
            // The class configuration map is keyed by the Class value exactly as written, while
            // the class map below uses its lowercase form: "Warrior" looks up "Warrior" here and
            // "warrior" there.
            final FileConfiguration configuration = instance.getConfigManager().getYamlConfigurationMap().get(menuFile.getString("Inventory.Classes." + classKey + ".Class"));
            final Class cl = instance.getClassManager().getClassMap().get(menuFile.getString("Inventory.Classes." + classKey + ".Class").toLowerCase());

            // If Player does not have permission make locked item
            if (!player.hasPermission(menuFile.getString("Inventory.Classes." + classKey + ".Permission"))) {
                final ItemBuilder itemBuilder = new ItemBuilder(
                        XMaterial.matchXMaterial(configuration.getString("Other Items.Locked.Material")).get().parseMaterial(),
                        SUtil.fixColor(configuration.getString("Other Items.Locked.Name")))
                        .damage((short) configuration.getInt("Other Items.Locked.Data"))
                        .lore(configuration.getStringList("Other Items.Locked.Lore"));

                gui.setItem(menuFile.getInt("Inventory.Classes." + classKey + ".Slot"), itemBuilder.build(), ((clicker, event) -> {
                    if (event.isRightClick()) {
                        clicker.closeInventory();
                        new PreviewMenu(instance).open(player, cl, configuration);
                        return;
                    }
                    XMessages.NO_CLASS_PERMISSION.msg(clicker);
                    clicker.playSound(clicker.getLocation(), XSound.matchXSound("ANVIL_LAND").get().parseSound(), 1f, 1f);
                    event.setCancelled(true);
                }));
                // The continue skips the cooldown and available branches, so each class gets
                // exactly one item.
                continue;
            }

            // If Class is under cooldown make unavailable item
            if (instance.getCooldownManager().getCooldown(player.getUniqueId().toString(), classKey) != 0) {
                final List<String> lore = Lists.newArrayList();
                for (String s : configuration.getStringList("Other Items.Unavailable.Lore")) {
                    // The cooldown is cast to int and then divided by 1000, as milliseconds, so
                    // 90000 becomes 90 seconds before formatting; it is fetched again for every
                    // lore line.
                    lore.add(SUtil.fixColor(s).replace("%time_left%", TimeUtil.convertSeconds((int) instance.getCooldownManager().getCooldown(player.getUniqueId().toString(), classKey) / 1000, true)));
                }

                final ItemBuilder itemBuilder = new ItemBuilder(
                        XMaterial.matchXMaterial(configuration.getString("Other Items.Unavailable.Material")).get().parseMaterial(),
                        SUtil.fixColor(configuration.getString("Other Items.Unavailable.Name")))
                        .damage((short) configuration.getInt("Other Items.Unavailable.Data"))
                        .lore(lore);

                gui.setItem(menuFile.getInt("Inventory.Classes." + classKey + ".Slot"), itemBuilder.build(), ((clicker, event) -> {
                    if (event.isRightClick()) {
                        clicker.closeInventory();
                        new PreviewMenu(instance).open(player, cl, configuration);
                        return;
                    }
                    // A left-click on an item under cooldown only plays the anvil sound and is
                    // cancelled, with no message.
                    clicker.playSound(clicker.getLocation(), XSound.matchXSound("ANVIL_LAND").get().parseSound(), 1f, 1f);
                    event.setCancelled(true);
                }));
                continue;
            }

            // If class is available make available item
            final ItemBuilder itemBuilder = new ItemBuilder(
                    XMaterial.matchXMaterial(configuration.getString("Other Items.Available.Material")).get().parseMaterial(),
                    SUtil.fixColor(configuration.getString("Other Items.Available.Name")))
                    .damage((short) configuration.getInt("Other Items.Available.Data"))
                    .lore(configuration.getStringList("Other Items.Available.Lore"));

            gui.setItem(menuFile.getInt("Inventory.Classes." + classKey + ".Slot"), itemBuilder.build(), ((clicker, event) -> {
                if (event.isRightClick()) {
                    clicker.closeInventory();
                    new PreviewMenu(instance).open(player, cl, configuration);
                    return;
                }

                // The event is fired through the plugin manager before any cooldown is set or any
                // reward is given.
                final ClassUseEvent classUseEvent = new ClassUseEvent(cl, player);
                Bukkit.getServer().getPluginManager().callEvent(classUseEvent);

                // Holders of class.admin get a zero cooldown only when Settings.AdminBypass is
                // true; everyone else gets the class file's Cooldown value, for example 300.
                final long time = instance.getConfig().getBoolean("Settings.AdminBypass") && player.hasPermission("class.admin") ? 0L : configuration.getInt("Cooldown");

                // The cooldown is stored under the same class key that the unavailable check reads
                // when the menu is built.
                instance.getCooldownManager().setCooldown(player.getUniqueId(), classKey, time);
                instance.getCooldownFile().reload();

                final Map<String, String> replacements = Maps.newHashMap();
                replacements.put("%class%", classKey);
                XMessages.RECEIVED_CLASS.msg(clicker, replacements);

                cl.getActivateMessage().forEach(message -> {clicker.sendMessage(SUtil.fixColor(message));});

                // Each reward command runs as the console, with %player% replaced by the clicker's
                // name.
                cl.getCommandRewards().forEach(command -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", clicker.getName())));

                // Give Display Items to player
                cl.getDisplayItems().forEach(displayItem -> {
                    // nextInt(101) rolls 0 to 100, so a chance of 100 always passes and a chance
                    // of 0 passes only on a roll of 0; items not marked to give are skipped.
                    if (displayItem.isGive() && ThreadLocalRandom.current().nextInt(101) <= displayItem.getChance()) {
                        player.getInventory().addItem(displayItem.getItemStack());
                    }
                });

                // Give Custom Items to player
                cl.getCustomItems().forEach(customItemId -> {
                    final CustomItem customItem = instance.getItemManager().customItemMap.get(customItemId);
                    // IDs missing from the item manager's map are skipped without a message.
                    if (customItem == null) return;
                    player.getInventory().addItem(customItem.getItemStack());
                });

                // Close inventory
                clicker.closeInventory();
            }));
        }

        // Open gui for player
        gui.open(player);
    }

    /**
     * Get filler item stack from class menu
     *
     * @return The ItemStack of filler from class menu
     */
    public ItemStack getFillerItem() {
        // Each call builds a fresh single filler stack from the menu file's material and data
        // value.
        return new ItemStack(
                XMaterial.matchXMaterial(instance.getMenuFile().getConfiguration().getString("Inventory.FillerItem.Material")).get().parseMaterial(),
                1,
                (short) instance.getMenuFile().getConfiguration().getInt("Inventory.FillerItem.Data"));
    }

}
