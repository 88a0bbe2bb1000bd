/*
 * Repeating task that writes the cooldown file to disk; Classes schedules it asynchronously every
 * PlayerData.SaveTime seconds.
 */
package me.skript.classes.data;

import me.skript.classes.Classes;

import org.bukkit.scheduler.BukkitRunnable;

public class PlayerDataTask extends BukkitRunnable {

    /**
     *
     * Task for saving current cooldown data
     *
     */

    private final Classes instance;

    public PlayerDataTask(Classes instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        instance.getCooldownFile().save();
    }

}
