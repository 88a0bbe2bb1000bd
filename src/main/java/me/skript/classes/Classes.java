/*
 * Plugin entry point that on enable creates four file handles and the managers in a fixed order,
 * registers the two commands and the GUI listener, and schedules a repeating asynchronous cooldown
 * save. A static instance lets XMessages and ClassAPI reach the managers without being handed the
 * plugin. On disable only the custom item map is written back.
 */
package me.skript.classes;

import me.skript.classes.commands.CmdAdminClass;
import me.skript.classes.commands.CmdClass;
import me.skript.classes.data.PlayerDataTask;
import me.skript.classes.managers.ClassManager;
import me.skript.classes.managers.ConfigManager;
import me.skript.classes.managers.CooldownManager;
import me.skript.classes.managers.ItemManager;
import me.skript.classes.managers.XMessages;
import me.skript.classes.utils.FileManager;
import me.skript.classes.utils.gui.GuiListener;

import org.bukkit.plugin.java.JavaPlugin;

public class Classes extends JavaPlugin {

    private static Classes instance;

    @Override
    public void onEnable() {

        // Stays null until here, so getInstance() callers depend on enable having reached this
        // point.
        instance = this;

        saveDefaultConfig();

        // The file handles come before loadMessages and the managers because loadMessages and
        // ItemManager's constructor read them straight away.
        cooldownFile = new FileManager(this, "cooldowns", getDataFolder().getAbsolutePath());
        menuFile = new FileManager(this, "menu", getDataFolder().getAbsolutePath());
        langFile = new FileManager(this, "lang", getDataFolder().getAbsolutePath());
        customItemFile = new FileManager(this, "custom-items", getDataFolder().getAbsolutePath());
        loadMessages();

        cooldownManager = new CooldownManager(this);
        configManager = new ConfigManager(this);
        itemManager = new ItemManager(this);
        // ClassManager defers its build by 20 ticks and then reads the map ConfigManager has just
        // loaded.
        classManager = new ClassManager(this);

        // SaveTime is in seconds, turned into ticks at 20 per second: 300 gives a 6000-tick
        // period, and the first save runs with no delay.
        new PlayerDataTask(this).runTaskTimerAsynchronously(this, 0, getConfig().getInt("PlayerData.SaveTime") * 20L);

        getCommand("class").setExecutor(new CmdClass());
        getCommand("adminclass").setExecutor(new CmdAdminClass(this));

        getServer().getPluginManager().registerEvents(new GuiListener(), this);

    }

    @Override
    public void onDisable() {
        itemManager.onDisable();
    }

    /**
     * Fills each lang path that is missing with its default and keeps entries already there, then
     * saves so the defaults appear in the file.
     */
    private void loadMessages() {
        for (XMessages message : XMessages.values()) {
            if (!langFile.getConfiguration().contains(message.getMessagePath()))
                langFile.getConfiguration().set(message.getMessagePath(), message.getDefaultMessage());
        }
        langFile.save();
    }

    private ConfigManager configManager;
    private FileManager menuFile, cooldownFile, customItemFile, langFile;

    private CooldownManager cooldownManager;
    private ClassManager classManager;
    private ItemManager itemManager;

    public static Classes getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public FileManager getMenuFile() {
        return menuFile;
    }

    public FileManager getCooldownFile() {
        return cooldownFile;
    }

    public FileManager getCustomItemFile() {
        return customItemFile;
    }

    public FileManager getLangFile() {
        return langFile;
    }

    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }

    public ClassManager getClassManager() {
        return classManager;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

}
