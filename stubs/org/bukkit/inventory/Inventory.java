package org.bukkit.inventory;

import java.util.Arrays;

/** Stand-in for Bukkit's inventory, which also serves as its view. */
public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    /**
     * Bukkit's Inventory has no title; there it is read from the view.
     */
    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public void clear() {
        Arrays.fill(items, null);
    }
}
