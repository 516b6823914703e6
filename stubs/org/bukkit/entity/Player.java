package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for Bukkit's player. */
public class Player implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private int level;
    private Inventory openInventory;

    public Player(String name, int level) {
        this.name = name;
        this.level = level;
    }

    public UUID getUniqueId() {
        // Computed from the name alone here, unlike Bukkit, where the server assigns each player's
        // id.
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void sendMessage(String message) {
        // Recorded and printed to standard output here rather than sent to a client.
        messages.add(message);
        System.out.println(name + " reads: " + ChatColor.stripColor(message));
    }

    public List<String> getMessages() {
        return messages;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }
}
