/*
 * Drives the plug-in end to end through the Server class: each test starts a server on a JUnit
 * temporary folder, which loads the main class that plugin.yml names, and open() then runs
 * /slotkeep as Steve to show the menu. The tests then click menu cells, kill Steve or restart the
 * server, and check cell text, levels, chat messages and the YAML files under
 * plugins/InventorySlotKeep. cell() reads Steve's open inventory, so open() must run before it.
 */
package me.Niko.inventorySlotKeep;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InventorySlotKeepTest {
    @TempDir
    File folder;
    Server server;
    /**
     * Steve starts at level 30, which every XP count below starts from unless a test sets another
     * level first.
     */
    Player steve = new Player("Steve", 30);

    File data(String name) {
        return new File(folder, "plugins/InventorySlotKeep/" + name);
    }

    /**
     * Each call builds a new Server, and so a new plug-in, over the same folder, which is how a
     * second call stands for a restart; dispatch strips the leading slash before looking up the
     * command.
     */
    void open() throws Exception {
        server = new Server(folder);
        server.start();
        server.dispatch(steve, "/slotkeep", false);
    }

    /**
     * Type, display name and lore are joined after colour codes are stripped; the lore list prints
     * as "[a, b]", giving texts such as "RED_STAINED_GLASS_PANE Slot 1[Cost: 12 XP, Not enough
     * XP!]".
     */
    String cell(int index) {
        ItemStack item = steve.getOpenInventory().getItem(index);
        return ChatColor.stripColor(item.getType() + " " + item.getItemMeta().getDisplayName() + item.getItemMeta().getLore());
    }

    @Test
    void enableWritesConfigAndData() throws Exception {
        open();
        assertTrue(data("config.yml").exists() && data("data.yml").exists());
    }

    @Test
    void consoleIsRefused() throws Exception {
        open();
        List<String> read = new ArrayList<>();
        // A lambda sender that is not a Player collects whatever the command sends back.
        server.dispatch(read::add, "slotkeep", false);
        assertEquals(List.of("Only players can use this command!"), read);
    }

    @Test
    void menuShowsEachSlotWithItsCostAndState() throws Exception {
        // At level 10 the 12 XP slots show "Not enough XP!" while the 7 XP helmet shows "Click to
        // buy".
        steve.setLevel(10);
        open();
        assertEquals("RED_STAINED_GLASS_PANE Slot 1[Cost: 12 XP, Not enough XP!]", cell(45));
        assertEquals("RED_STAINED_GLASS_PANE Slot 10[Cost: 12 XP, Not enough XP!]", cell(18));
        assertEquals("RED_STAINED_GLASS_PANE Helmet[Cost: 7 XP, Click to buy]", cell(8));
        assertEquals("RED_STAINED_GLASS_PANE OffHand[Cost: 12 XP, Not enough XP!]", cell(0));
    }

    @Test
    void buyingTakesLevelsOnceAndSavesAtOnce() throws Exception {
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        var meta = sword.getItemMeta();
        meta.setDisplayName("Sting");
        sword.setItemMeta(meta);
        steve.getInventory().setItem(0, sword);
        open();
        // The click must come back cancelled, so the menu pane cannot be taken.
        assertTrue(server.click(steve, 45).isCancelled());
        assertEquals("LIME_STAINED_GLASS_PANE Slot 1[Cost: 12 XP, Already purchased]", cell(45));
        // data.yml is read before any stop, so the purchase must be written at the moment of
        // buying.
        assertTrue(Files.readString(data("data.yml").toPath()).contains(": ['1']"));
        // Levels: 30 - 12 (Slot 1) - 7 (Helmet) = 11, and OffHand at 12 then fails; the clicks at
        // 45 and 54 must cost nothing, and 54 adds no message.
        for (int index : new int[] {45, 54, 8, 0}) server.click(steve, index);
        assertEquals(11, steve.getLevel());
        assertEquals(List.of("You have purchased 1 for 12 XP!", "You already own this slot!",
                "You have purchased Helmet for 7 XP!", "Not enough XP! Needed: 12 XP."),
                steve.getMessages().stream().map(ChatColor::stripColor).toList());
    }

    @Test
    void editedConfigSetsPricesByKindAndBadMaterialFallsBack() throws Exception {
        // config.yml exists before start, so saveDefaultConfig returns early and the plug-in reads
        // these values.
        data("").mkdirs();
        Files.writeString(data("config.yml").toPath(), "inventory-slot-cost: 3\narmor-slot-cost: 2\n"
                + "offHand-slot-cost: 1\nhelmet-slot-unpurchased: NOT_A_MATERIAL\n");
        open();
        assertEquals("BLACK_STAINED_GLASS_PANE Helmet[Cost: 2 XP, Click to buy]", cell(8));
        // OffHand (1), an armor cell at 5 (2) and an inventory cell at 46 (3): 30 - 1 - 2 - 3 =
        // 24.
        for (int index : new int[] {0, 5, 46}) server.click(steve, index);
        assertEquals(24, steve.getLevel());
    }

    @Test
    void purchasedSlotsKeepTheirItemsOnDeath() throws Exception {
        steve.setLevel(100);
        open();
        for (int index : new int[] {46, 8, 0}) server.click(steve, index);
        var inventory = steve.getInventory();
        ItemStack lost = new ItemStack(Material.COBBLESTONE), kept = new ItemStack(Material.DIAMOND_SWORD),
                helmet = new ItemStack(Material.IRON_HELMET), shield = new ItemStack(Material.SHIELD);
        inventory.setItem(0, lost);
        inventory.setItem(1, kept);
        inventory.setHelmet(helmet);
        inventory.setItemInOffHand(shield);
        // die clears the whole inventory after the death event, so only cobblestone may drop and
        // the kept stacks can return only through a task that tick runs.
        assertEquals(List.of(lost), server.die(steve));
        server.tick();
        // Per PlayerInventory, 39 holds the helmet and 40 the off hand.
        assertEquals(List.of(kept, helmet, shield), List.of(inventory.getItem(1), inventory.getItem(39), inventory.getItem(40)));
    }

    @Test
    void purchasesLastAcrossARestart() throws Exception {
        open();
        server.click(steve, 8);
        // stop only calls onDisable; the next open builds a fresh plug-in, so the LIME pane must
        // come from data.yml.
        server.stop();
        open();
        assertTrue(cell(8).startsWith("LIME"));
    }

    @Test
    void tabCompletionOffersNothing() throws Exception {
        open();
        // The trailing space makes split(" ", -1) pass one empty argument.
        assertEquals(List.of(), server.dispatch(steve, "/slotkeep ", true));
    }
}
