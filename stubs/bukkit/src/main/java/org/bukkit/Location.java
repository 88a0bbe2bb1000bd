// Stand-in for the Bukkit 1.8.8 API: a place; the stand-in server keeps no world.
package org.bukkit;

public class Location {
}
