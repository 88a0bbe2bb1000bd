// Stand-in for the Bukkit 1.8.8 API: the sounds that the plugin and its shipped files name.
package org.bukkit;

public enum Sound {
    ANVIL_LAND, CLICK
}
