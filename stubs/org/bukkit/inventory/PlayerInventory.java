/*
 * Maps the armour and off-hand accessors onto fixed cells 36 to 40 of 41.
 */
package org.bukkit.inventory;

import java.util.Arrays;

/** Stand-in for Bukkit's player inventory: 0-8 hotbar, 9-35 main, 36-39 boots to helmet, 40 off hand. */
public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(41, null);
    }

    public ItemStack[] getArmorContents() {
        return Arrays.copyOfRange(getContents(), 36, 40);
    }

    public ItemStack getItemInOffHand() {
        return getItem(40);
    }

    public void setItemInOffHand(ItemStack item) {
        setItem(40, item);
    }

    public void setHelmet(ItemStack item) {
        setItem(39, item);
    }

    public void setChestplate(ItemStack item) {
        setItem(38, item);
    }

    public void setLeggings(ItemStack item) {
        setItem(37, item);
    }

    public void setBoots(ItemStack item) {
        setItem(36, item);
    }
}
