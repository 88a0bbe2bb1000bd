/*
 * Custom Bukkit event carrying a Class and the Player it concerns, both replaceable through the
 * setters. Bukkit finds its listeners through the static getHandlerList, which returns the same
 * shared HANDLER_LIST as getHandlers.
 */
package me.skript.classes.api;

import me.skript.classes.data.Class;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ClassUseEvent extends Event {

    private static final HandlerList HANDLER_LIST = new HandlerList();

    private Class skriptClass;
    private Player player;

    public ClassUseEvent(Class skriptClass, Player player) {
        this.skriptClass = skriptClass;
        this.player = player;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }

    public Class getSkriptClass() {
        return skriptClass;
    }

    public Player getPlayer() {
        return player;
    }

    public void setSkriptClass(Class skriptClass) {
        this.skriptClass = skriptClass;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}
