/*
 * Lists the plugin's chat messages, each pairing a default text, either one String or a List of
 * lines, with its path in the lang file. Classes.loadMessages writes these defaults into missing
 * paths at startup, and msg then reads the current text from the lang file, so edited messages win
 * over defaults. The default's type decides whether one line or several are sent.
 */
package me.skript.classes.managers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.skript.classes.Classes;
import me.skript.classes.utils.SUtil;

import org.bukkit.command.CommandSender;

public enum XMessages {

    OFFLINE_PLAYER("&c&l(!) &cThat player is offline.", "Messages.Global.OfflinePlayer"),
    NO_PERMISSION("&c&l(!) &cYou do not have permission.", "Commands.Class.Permission"),
    OPENED_MAIN_MENU("&e&l(!) &7Opening class menu...", "Commands.Class.OpenMenu"),
    NO_CLASS_PERMISSION("&c&l(!) &cYou cannot use this class.", "Listeners.Click.Class.Permission"),
    RECEIVED_CLASS("&e&l(!) &eYou have redeemed %class% class.", "Listeners.Click.Class.Use"),

    /**
     * INVALID_ARGS is the only list-valued default, so it is the only message sent as several
     * lines.
     */
    INVALID_ARGS(Arrays.asList("&e* &cAdmin Class Commands", "&e/aclass reset (player) (class)", "&e/aclass reload", "&e/acl storage add name", "&e/acl storage remove name", "&e/acl storage list"), "Commands.AdminClass.InvalidArgs.Message"),
    RELOADED_CONFIG("&c&l(!) &cReloaded configuration files.", "Commands.AdminClass.Reload.Message"),
    RESET_ARGS("&c&l(!) &c/acl reset (player) (class)", "Commands.AdminClass.Reset.Args.Message"),
    RESET_NO_COOLDOWN("&c&l(!) &c%player% does not have an active cooldown for %class%", "Commands.AdminClass.Reset.Inactive.Message"),
    RESET_CLASS("&c&l(!) &eYou have reset the cooldown for %class% for %player%", "Commands.AdminClass.Reset.Reset.Message"),
    ITEM_MANAGER_NULL_ITEM("&c&l(!) &cYour held item cannot be null!", "Commands.AdminClass.CustomItem.InvalidItem.Message"),
    ITEM_ALREADY_EXISTS("&c&l(!) &cThat item already exists!", "Commands.AdminClass.CustomItem.Item.Exists"),
    ITEM_NULL_EXISTS("&c&l(!) &cThat item does not exist!", "Commands.AdminClass.CustomItem.Remove.Invalid"),
    ITEM_ADDED("&a&l(!) &eYou have successfully added &6%item% &eto item storage.", "Commands.AdminClass.CustomItem.Item.Added"),
    ITEM_REMOVED("&c&l(!) &cYou have successfully removed %item% from the item storage", "Commands.AdminClass.CustomItem.Remove.Removed");

    /**
     * Its runtime type picks the send mode in msg; the value itself serves only as the lang file
     * default.
     */
    private Object defaultMessage;
    private String messagePath;

    XMessages(Object defaultMessage, String messagePath) {
        this.defaultMessage = defaultMessage;
        this.messagePath = messagePath;
    }

    public Object getDefaultMessage() {
        return defaultMessage;
    }

    public String getMessagePath() {
        return messagePath;
    }

    /**
     * Each line goes through every replacement with plain String.replace, then SUtil.fixColor.
     * RESET_CLASS with %player% set to player1 and %class% set to battle sends the lang text with
     * both tokens filled in, such as reset the cooldown for battle for player1.
     */
    public void msg(CommandSender commandSender, Map<String, String> replacements) {
        // One chat line per stored entry; an empty stored list sends nothing.
        if (getDefaultMessage() instanceof List) {
            List<String> stringList = Classes.getInstance().getLangFile().getConfiguration().getStringList(getMessagePath());

            for (String string : stringList) {
                for (Map.Entry<String, String> entry : replacements.entrySet()) {
                    string = string.replace(entry.getKey(), entry.getValue());
                }

                commandSender.sendMessage(SUtil.fixColor(string));
            }
        } else if (getDefaultMessage() instanceof String) {
            String string = Classes.getInstance().getLangFile().getConfiguration().getString(getMessagePath());

            for (Map.Entry<String, String> entry : replacements.entrySet()) {
                string = string.replace(entry.getKey(), entry.getValue());
            }

            commandSender.sendMessage(SUtil.fixColor(string));
        }
    }

    /**
     * Same lookup as the overload above but with no replacement, so tokens such as %class% are
     * sent as written.
     */
    public void msg(CommandSender commandSender) {
        if (getDefaultMessage() instanceof List) {
            List<String> stringList = Classes.getInstance().getLangFile().getConfiguration().getStringList(getMessagePath());

            for (String string : stringList) {
                commandSender.sendMessage(SUtil.fixColor(string));
            }
        } else if (getDefaultMessage() instanceof String) {
            String string = Classes.getInstance().getLangFile().getConfiguration().getString(getMessagePath());

            commandSender.sendMessage(SUtil.fixColor(string));
        }
    }

}
