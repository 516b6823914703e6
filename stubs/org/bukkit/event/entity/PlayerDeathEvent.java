package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's death event; the components are named as Bukkit's getters. */
public record PlayerDeathEvent(Player getEntity, List<ItemStack> getDrops) {
}
