// Stand-in for the AdvancedEnchantments plugin's main class: it does nothing but stand enabled.
package n3kas.ae.api;

import org.bukkit.plugin.java.JavaPlugin;

public class StandinPlugin extends JavaPlugin {
}
