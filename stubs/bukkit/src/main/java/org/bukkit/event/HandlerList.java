// Stand-in for the Bukkit 1.8.8 API: the stand-in server finds handlers itself, so this holds none.
package org.bukkit.event;

public class HandlerList {
}
