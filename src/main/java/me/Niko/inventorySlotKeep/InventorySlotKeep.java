/*
 * Lets each player spend experience levels to buy inventory, hotbar, armor and off-hand slots
 * whose items are kept through death. Purchases live in playerKeepSlots as string keys: "1" to
 * "36" for storage slots, counted from one, plus "Helmet", "Chestplate", "Leggings", "Boots" and
 * "OffHand". The map is read from data.yml on enable, written after each purchase and again on
 * disable. The slotkeep command opens a menu, a click in it turns the item's display name back
 * into a key and charges for it, and the death handler pulls owned slots out of the drops and puts
 * them back a tick later.
 */
package me.Niko.inventorySlotKeep;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class InventorySlotKeep extends JavaPlugin implements Listener, TabCompleter {

    /**
     * Per-player purchased slot keys; the same strings must come out of the menu names, the click
     * parser and the death checks, or a bought slot is never honoured.
     */
    private final Map<UUID, List<String>> playerKeepSlots = new HashMap<>();
    private int costInventory;
    private int costArmor;
    private int costOffHand;
    /**
     * Serves both to title the menu and to recognise its clicks, so any view carrying this exact
     * title is treated as the menu.
     */
    private final String GUI_TITLE = ChatColor.GRAY.toString() + ChatColor.BOLD + "Slot Keeping Menu";

    private File dataFile;
    private FileConfiguration dataConfig;

    @Override
    public void onEnable() {
        // Copies the bundled config.yml only when none exists, so edited prices survive restarts.
        saveDefaultConfig();
        // Missing keys fall back to 12 levels for storage slots, 7 for armor and 12 for the
        // off-hand.
        costInventory = getConfig().getInt("inventory-slot-cost", 12);
        costArmor = getConfig().getInt("armor-slot-cost", 7);
        costOffHand = getConfig().getInt("offHand-slot-cost", 12);

        createDataFile();
        loadPlayerData();

        Bukkit.getPluginManager().registerEvents(this, this);
        getLogger().info("InventorySlotKeep enabled! Slot costs: " + costInventory);

        // Throws NullPointerException during enable if slotkeep is not declared as a command.
        Objects.requireNonNull(getCommand("slotkeep")).setExecutor(this);
        getCommand("slotkeep").setTabCompleter(this);
    }

    @Override
    public void onDisable() {
        savePlayerData();
    }

    private void createDataFile() {
        dataFile = new File(getDataFolder(), "data.yml");
        if (!dataFile.exists()) {
            try {
                // The plugin folder may not exist on first run, and createNewFile fails without
                // it; an IO error is only printed, leaving an empty configuration.
                getDataFolder().mkdirs();
                dataFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
    }

    private void loadPlayerData() {
        if (dataConfig.contains("players")) {
            for (String uuidStr : dataConfig.getConfigurationSection("players").getKeys(false)) {
                // Each key under players must be a valid UUID, otherwise fromString throws and
                // loading stops.
                UUID uuid = UUID.fromString(uuidStr);
                List<String> slots = dataConfig.getStringList("players." + uuidStr);
                playerKeepSlots.put(uuid, new ArrayList<>(slots));
            }
            getLogger().info("Loaded player data (" + playerKeepSlots.size() + " players).");
        }
    }

    private void savePlayerData() {
        // Clearing the whole section first means the file holds exactly the map's current
        // contents.
        dataConfig.set("players", null);
        for (Map.Entry<UUID, List<String>> entry : playerKeepSlots.entrySet()) {
            dataConfig.set("players." + entry.getKey().toString(), entry.getValue());
        }
        try {
            dataConfig.save(dataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The console gets a message instead of a menu; arguments are ignored and true stops
        // Bukkit printing usage.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command!");
            return true;
        }
        openSlotGUI(player);
        return true;
    }

    private void openSlotGUI(Player player) {
        // Guarantees a list exists so the lookup below never returns null.
        playerKeepSlots.computeIfAbsent(player.getUniqueId(), k -> new ArrayList<>());
        List<String> slots = playerKeepSlots.get(player.getUniqueId());
        Inventory gui = Bukkit.createInventory(null, 54, GUI_TITLE);

        // Covers the 36 storage slots, with index i stored under key i + 1.
        for (int i = 0; i <= 35; i++) {
            boolean owned = slots.contains(String.valueOf(i + 1));

            String pathOwned = (i < 9) ? "hotbar-slot-purchased" : "inventory-slot-purchased";
            String pathNotOwned = (i < 9) ? "hotbar-slot-unpurchased" : "inventory-slot-unpurchased";
            Material mat;
            try {
                // A missing config entry or an unknown material name both end up as a black glass
                // pane.
                mat = Material.valueOf(owned ? getConfig().getString(pathOwned, "BLACK_STAINED_GLASS_PANE")
                        : getConfig().getString(pathNotOwned, "BLACK_STAINED_GLASS_PANE"));
            } catch (IllegalArgumentException e) {
                mat = Material.BLACK_STAINED_GLASS_PANE;
            }

            ItemStack item = new ItemStack(mat);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName((owned ? ChatColor.GREEN : ChatColor.AQUA) + "Slot " + (i + 1));

            int slotCost = costInventory;
            // Green when owned, gold when the player's current level covers the price, dark red
            // otherwise; the lore line follows the same three cases.
            ChatColor costColor = owned ? ChatColor.GREEN : (player.getLevel() >= slotCost ? ChatColor.GOLD : ChatColor.DARK_RED);
            String loreLine = owned ? ChatColor.GREEN + "Already purchased"
                    : (player.getLevel() >= slotCost ? ChatColor.AQUA + "Click to buy"
                    : ChatColor.DARK_RED + "Not enough XP!");

            meta.setLore(Arrays.asList(ChatColor.GRAY + "Cost: " + costColor + slotCost + " XP", loreLine));
            item.setItemMeta(meta);
            // Hotbar goes to the bottom row, the main inventory to rows 3-5
            int guiIndex = (i < 9) ? 45 + i : (i - 9 + 18);
            // For example i = 3 goes to 48 in the bottom row and i = 9 goes to 18, so menu slots 1
            // to 4 and 9 to 17 stay empty.
            gui.setItem(guiIndex, item);
        }

        String[] armorSlots = {"Helmet", "Chestplate", "Leggings", "Boots", "OffHand"};
        int[] slotCosts = {costArmor, costArmor, costArmor, costArmor, costOffHand};
        // Helmet sits at 8 down to boots at 5, with the off-hand in the top-left corner.
        int[] guiPositions = {8, 7, 6, 5, 0};

        for (int i = 0; i < armorSlots.length; i++) {
            boolean owned = slots.contains(armorSlots[i]);

            String pathOwned = armorSlots[i].toLowerCase() + "-slot-purchased";
            String pathNotOwned = armorSlots[i].toLowerCase() + "-slot-unpurchased";
            Material mat;
            try {
                mat = Material.valueOf(owned ? getConfig().getString(pathOwned, "BLACK_STAINED_GLASS_PANE") : getConfig().getString(pathNotOwned, "BLACK_STAINED_GLASS_PANE"));
            } catch (IllegalArgumentException e) {
                mat = Material.BLACK_STAINED_GLASS_PANE;
            }

            ItemStack item = new ItemStack(mat);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName((owned ? ChatColor.GREEN : ChatColor.AQUA) + armorSlots[i]);

            ChatColor costColor = owned ? ChatColor.GREEN : (player.getLevel() >= slotCosts[i] ? ChatColor.GOLD : ChatColor.DARK_RED);
            String loreLine = owned ? ChatColor.GREEN + "Already purchased"
                    : (player.getLevel() >= slotCosts[i] ? ChatColor.AQUA + "Click to buy"
                    : ChatColor.DARK_RED + "Not enough XP!");

            meta.setLore(Arrays.asList(ChatColor.GRAY + "Cost: " + costColor + slotCosts[i] + " XP", loreLine));
            // Keeps attribute tooltips off the icon when the configured material is a piece of
            // armor.
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            item.setItemMeta(meta);

            gui.setItem(guiPositions[i], item);
        }

        // Rebuilt from scratch on each call, so reopening after a purchase refreshes every colour
        // and lore line.
        player.openInventory(gui);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!event.getView().getTitle().equals(GUI_TITLE)) return;

        // Cancelled before any other check, so even clicks in the player's own inventory are
        // blocked while the menu is open.
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();
        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || !clicked.hasItemMeta()) return;
        // The player's own inventory, below the menu, sells nothing.
        if (event.getClickedInventory() != event.getInventory()) return;

        // Colours are stripped so the name alone yields the key, e.g. "Slot 12" becomes "12" and
        // "Helmet" stays "Helmet".
        String name = ChatColor.stripColor(clicked.getItemMeta().getDisplayName());

        String slotKey;
        if (name.startsWith("Slot ")) {
            slotKey = name.replace("Slot ", "");
        } else {
            slotKey = name;
        }

        playerKeepSlots.computeIfAbsent(player.getUniqueId(), k -> new ArrayList<>());
        List<String> slots = playerKeepSlots.get(player.getUniqueId());

        // Stops a second charge for a slot already bought.
        if (slots.contains(slotKey)) {
            player.sendMessage(ChatColor.RED + "You already own this slot!");
            return;
        }

        // Price is chosen again from the key rather than read from the lore, so it follows the
        // current config values.
        int slotCost;
        if (slotKey.equalsIgnoreCase("Helmet") || slotKey.equalsIgnoreCase("Chestplate") ||
                slotKey.equalsIgnoreCase("Leggings") || slotKey.equalsIgnoreCase("Boots")) {
            slotCost = costArmor;
        } else if (slotKey.equalsIgnoreCase("OffHand")) {
            slotCost = costOffHand;
        } else {
            slotCost = costInventory;
        }

        // Spends whole levels; at exactly the price, e.g. level 12 for a 12-level slot, the
        // purchase goes through and leaves level 0.
        if (player.getLevel() >= slotCost) {
            player.setLevel(player.getLevel() - slotCost);
            slots.add(slotKey);

            // Saved at once so a purchase is not lost if the server stops before disable runs.
            savePlayerData();

            player.sendMessage(ChatColor.GREEN + "You have purchased " + ChatColor.AQUA + slotKey +
                    ChatColor.GREEN + " for " + ChatColor.GOLD + slotCost + " XP!");
            // Reopening replaces the old view so the bought slot shows as owned.
            openSlotGUI(player);
        } else {
            player.sendMessage(ChatColor.RED + "Not enough XP! Needed: " + slotCost + " XP.");
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        // Players who never bought anything get an empty list, so nothing is kept.
        List<String> slotsToKeep = playerKeepSlots.getOrDefault(player.getUniqueId(), Collections.emptyList());

        ItemStack[] contents = player.getInventory().getContents();
        Map<Integer, ItemStack> keepItems = new HashMap<>();
        for (int i = 0; i < contents.length; i++) {
            // Contents index i matches key i + 1, e.g. index 0, the first hotbar slot, matches
            // "1".
            if (slotsToKeep.contains(String.valueOf(i + 1))) {
                if (contents[i] != null && contents[i].getType() != Material.AIR) {
                    keepItems.put(i, contents[i]);
                    // Removes one equal stack from the drops so the kept item is not duplicated on
                    // the ground.
                    event.getDrops().remove(contents[i]);
                }
            }
        }

        ItemStack[] armor = player.getInventory().getArmorContents();
        Map<Integer, ItemStack> keepArmor = new HashMap<>();
        // Names follow the order getArmorContents uses, boots first, and the restore switch maps
        // the same indexes back.
        String[] armorNames = {"Boots", "Leggings", "Chestplate", "Helmet"};
        for (int i = 0; i < armor.length; i++) {
            if (slotsToKeep.contains(armorNames[i])) {
                if (armor[i] != null && armor[i].getType() != Material.AIR) {
                    keepArmor.put(i, armor[i]);
                    event.getDrops().remove(armor[i]);
                }
            }
        }

        ItemStack offHand = player.getInventory().getItemInOffHand();
        ItemStack keepOffHand = null;
        // The off-hand is handled on its own because it is neither storage nor armor.
        if (slotsToKeep.contains("OffHand")) {
            if (offHand != null && offHand.getType() != Material.AIR) {
                keepOffHand = offHand;
                event.getDrops().remove(offHand);
            }
        }

        // The delayed task needs an effectively final reference to the kept off-hand item.
        final ItemStack finalOffHand = keepOffHand;

        // Restore kept items one tick later, after the death has cleared the inventory
        Bukkit.getScheduler().runTaskLater(this, () -> {
            for (Map.Entry<Integer, ItemStack> entry : keepItems.entrySet()) {
                player.getInventory().setItem(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<Integer, ItemStack> entry : keepArmor.entrySet()) {
                int idx = entry.getKey();
                ItemStack item = entry.getValue();
                // Index 3 is the helmet down to 0 for boots, mirroring armorNames above.
                switch (idx) {
                    case 3 -> player.getInventory().setHelmet(item);
                    case 2 -> player.getInventory().setChestplate(item);
                    case 1 -> player.getInventory().setLeggings(item);
                    case 0 -> player.getInventory().setBoots(item);
                }
            }

            if (finalOffHand != null) {
                player.getInventory().setItemInOffHand(finalOffHand);
            }
        }, 1L);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Returning an empty list offers no argument suggestions for the command.
        return Collections.emptyList();
    }
}
