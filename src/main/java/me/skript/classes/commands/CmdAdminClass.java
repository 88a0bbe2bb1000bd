/*
 * Handles the admin command: after a class.admin permission check it dispatches on the first
 * argument to reload, reset or storage. Reset clears one online player's cooldown for a named
 * class through CooldownManager. Storage adds the held item to, removes from, or lists
 * ItemManager's in-memory custom item map, which reaches disk only in ItemManager.onDisable.
 * Reload rereads the menu, lang, main and class files and rebuilds the classes.
 */
package me.skript.classes.commands;

import com.google.common.collect.Maps;

import java.util.Map;

import me.skript.classes.Classes;
import me.skript.classes.data.CustomItem;
import me.skript.classes.managers.XMessages;
import me.skript.classes.utils.SUtil;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CmdAdminClass implements CommandExecutor {

    /**
     *
     * Main admin class command
     *
     */

    private Classes instance;

    public CmdAdminClass(Classes instance) {
        this.instance = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Returning false here and on the other errors also makes Bukkit send the command's usage
        // text from plugin.yml.
        if (!sender.hasPermission("class.admin")) {
            XMessages.NO_PERMISSION.msg(sender);
            return false;
        }

        if (args.length == 0) {
            XMessages.INVALID_ARGS.msg(sender);
            return false;
        }

        // An unknown first argument matches no branch and returns true with no message.
        if (args[0].equalsIgnoreCase("reload")) {
            reload();
            XMessages.RELOADED_CONFIG.msg(sender);
        } else if (args[0].equalsIgnoreCase("reset")) {
            // Needs both names: reset (player) (class) gives an args length of 3.
            if (args.length < 3) {
                XMessages.RESET_ARGS.msg(sender);
                return false;
            }

            // Exact name match among online players only, so an offline player cannot be reset
            // here.
            final Player player = Bukkit.getPlayerExact(args[1]);
            if (player == null) {
                XMessages.OFFLINE_PLAYER.msg(sender);
                return false;
            }

            final String specificClass = args[2];
            final Map<String, String> replacementMap = Maps.newHashMap();
            replacementMap.put("%player%", player.getName());
            replacementMap.put("%class%", specificClass);

            // getCooldown returns remaining milliseconds, or 0 when unset or expired, so 0 means
            // there is nothing to reset.
            if (instance.getCooldownManager().getCooldown(player.getUniqueId().toString(), specificClass) <= 0) {
                XMessages.RESET_NO_COOLDOWN.msg(sender, replacementMap);
                return false;
            }

            // A time of 0 stores the current moment as the expiry, so the next getCooldown returns
            // 0.
            instance.getCooldownManager().setCooldown(player.getUniqueId(), specificClass, 0L);
            XMessages.RESET_CLASS.msg(sender, replacementMap);
        } else if (args[0].equalsIgnoreCase("storage")) {
            // The console holds no item, so it can list and remove but not add.
            final Player player = (sender instanceof Player) ? (Player) sender : null;

            if (args.length < 2) {
                XMessages.INVALID_ARGS.msg(sender);
                return false;
            }

            if (args[1].equalsIgnoreCase("add")) {
                if (args.length < 3) {
                    sender.sendMessage(SUtil.fixColor("&c&l(!) &c/aclass storage add (name)"));
                    return false;
                }

                final String name = args[2];

                if (instance.getItemManager().getCustomItemMap().containsKey(name)) {
                    XMessages.ITEM_ALREADY_EXISTS.msg(sender);
                    return false;
                }

                final ItemStack itemStack = (player == null) ? null : player.getItemInHand();

                if (itemStack == null || itemStack.getType() == Material.AIR) {
                    XMessages.ITEM_MANAGER_NULL_ITEM.msg(sender);
                    return false;
                }

                final Map<String, String> replacementMap = Maps.newHashMap();

                // Only the map changes here; the entry is written to the custom-items file when
                // ItemManager.onDisable runs.
                instance.getItemManager().getCustomItemMap().put(name, new CustomItem(itemStack));

                // Shows the display name when the item has one, otherwise the material name such
                // as DIAMOND_SWORD.
                replacementMap.put("%item%", (!itemStack.getItemMeta().hasDisplayName()) ? itemStack.getType().toString() : itemStack.getItemMeta().getDisplayName());
                XMessages.ITEM_ADDED.msg(sender, replacementMap);
            } else if (args[1].equalsIgnoreCase("remove")) {
                if (args.length < 3) {
                    sender.sendMessage(SUtil.fixColor("&c&l(!) &c/aclass storage remove (name)"));
                    return false;
                }

                final String name = args[2];

                if (!instance.getItemManager().getCustomItemMap().containsKey(name)) {
                    XMessages.ITEM_NULL_EXISTS.msg(sender);
                    return false;
                }

                final Map<String, String> replacementMap = Maps.newHashMap();
                replacementMap.put("%item%", name);

                // Also only the map; onDisable rewrites the whole Items section, so the entry
                // leaves the file then.
                instance.getItemManager().getCustomItemMap().remove(name);

                XMessages.ITEM_REMOVED.msg(sender, replacementMap);
            } else if (args[1].equalsIgnoreCase("list")) {
                // Keys come out comma-separated in the map's iteration order.
                sender.sendMessage(SUtil.fixColor("&cAvailable Items: " + StringUtils.join(instance.getItemManager().getCustomItemMap().keySet(), ", ")));
            }
        }

        return true;
    }

    /**
     * Cooldown and custom-item files are not reloaded. Classes are rebuilt after loadFiles so they
     * read the refreshed class YAML.
     */
    private void reload() {
        instance.getMenuFile().reload();
        instance.getLangFile().reload();
        instance.getLangFile().save();
        instance.reloadConfig();
        instance.getConfigManager().loadFiles();
        instance.getClassManager().loadClasses();
    }

}
