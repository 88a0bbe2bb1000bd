// Stand-in for the EliteEnchantments plugin's main class: it does nothing but stand enabled.
package net.splodgebox.eliteenchantments;

import org.bukkit.plugin.java.JavaPlugin;

public class StandinPlugin extends JavaPlugin {
}
