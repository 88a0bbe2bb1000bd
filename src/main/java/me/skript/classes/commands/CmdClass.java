/*
 * Handles the class command: a player gets the opened-menu message and then a new MainMenu built
 * from the running plugin instance.
 */
package me.skript.classes.commands;

import me.skript.classes.Classes;
import me.skript.classes.managers.XMessages;
import me.skript.classes.menus.MainMenu;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdClass implements CommandExecutor {

    /**
     *
     * Opens the class selector
     *
     */

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only a player can open a menu.
        if (!(sender instanceof Player)) return false;
        final Player player = (Player)sender;

        XMessages.OPENED_MAIN_MENU.msg(player);
        new MainMenu(Classes.getInstance()).open(player);
        // True marks the command as handled, while the false given to non-players makes Bukkit
        // show the command's usage text.
        return true;
    }

}
