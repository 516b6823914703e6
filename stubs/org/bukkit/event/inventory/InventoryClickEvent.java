package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's click event; raw slots past the view are the clicker's inventory. */
public class InventoryClickEvent {
    private final Inventory view;
    private final Player whoClicked;
    private final int rawSlot;
    private boolean cancelled;

    public InventoryClickEvent(Inventory view, Player whoClicked, int rawSlot) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
    }

    public Inventory getView() {
        return view;
    }

    public Inventory getInventory() {
        return view;
    }

    public Inventory getClickedInventory() {
        return rawSlot < view.getSize() ? view : whoClicked.getInventory();
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public ItemStack getCurrentItem() {
        // Raw slots past the view map modulo its size here; Bukkit puts the main rows before the
        // hotbar.
        return getClickedInventory().getItem(rawSlot % view.getSize());
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
