package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.inventory.ItemFlag;

/** Stand-in for Bukkit's item meta; flags only change how a client shows it. */
public class ItemMeta {
    private String displayName;
    private List<String> lore;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
    }
}
