/*
 * Stores class cooldowns in the cooldown file as absolute expiry times in milliseconds under
 * Cooldowns.<uuid>.<class>, and reports how much time remains.
 */
package me.skript.classes.managers;

import java.util.UUID;

import me.skript.classes.Classes;

import org.bukkit.configuration.file.FileConfiguration;

public class CooldownManager {

    /**
     *
     * Deals with saving and loading cooldowns
     *
     */

    private Classes instance;

    public CooldownManager(Classes instance) {
        this.instance = instance;
    }

    /**
     * Returns remaining milliseconds, or 0 when no entry exists or it has expired; an expiry of
     * 1,060,000 checked at 1,030,000 returns 30,000.
     */
    public long getCooldown(String uuid, String className) {
        FileConfiguration cooldown = instance.getCooldownFile().getConfiguration();

        if (cooldown.isSet("Cooldowns." + uuid)) {
            if (cooldown.isSet("Cooldowns." + uuid + "." + className)) {
                final long timeSet = cooldown.getLong("Cooldowns." + uuid + "." + className);
                final long timeNow = System.currentTimeMillis();

                if (timeNow >= timeSet) {
                    return 0;
                } else {
                    return timeSet - timeNow;
                }
            }
        }

        return 0;
    }

    /**
     * time is in seconds: at 1,000,000 ms a time of 60 stores 1,060,000. The file is saved on
     * every call.
     */
    public void setCooldown(UUID uuid, String className, long time) {
        FileConfiguration cooldown = instance.getCooldownFile().getConfiguration();

        cooldown.set("Cooldowns." + uuid.toString() + "." + className, System.currentTimeMillis() + (time * 1000));
        instance.getCooldownFile().save();
    }

}
