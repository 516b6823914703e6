package org.bukkit;

/** Stand-in for Bukkit's materials: those config.yml and the example use. */
public enum Material {
    AIR, BLACK_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE,
    DIAMOND_SWORD, COBBLESTONE, IRON_HELMET, SHIELD
}
