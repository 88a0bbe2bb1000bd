// Stand-in for the Bukkit 1.8.8 API: the materials that the shipped files and the tests name.
package org.bukkit;

public enum Material {
    AIR, STAINED_GLASS_PANE, INK_SACK, BARRIER, ARROW, DIAMOND_SWORD, GOLDEN_APPLE;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
