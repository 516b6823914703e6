package org.bukkit;

import org.bukkit.inventory.Inventory;

/** Stand-in for Bukkit's entry point. */
public final class Bukkit {
    static Server server;

    public static Server getPluginManager() {
        return server;
    }

    public static Server getScheduler() {
        return server;
    }

    /**
     * The holder is ignored here, unlike Bukkit, which keeps it as the inventory's owner.
     */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
