/*
 * Starts a server in a temporary folder, runs slotkeep from the console and for a player holding
 * four items, clicks four cells, kills him, ticks, then restarts and prints data.yml.
 */
package example;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** The example start: a server's part, on the stand-in server. */
public class ExampleServer {
    public static void main(String[] args) throws Exception {
        File folder = Files.createTempDirectory(Path.of("target"), "server").toFile();
        Server server = new Server(folder);
        server.start();
        server.dispatch(message -> System.out.println("Console reads: " + message), "slotkeep", false);

        Player steve = new Player("Steve", 30);
        var inventory = steve.getInventory();
        inventory.setItem(0, new ItemStack(Material.DIAMOND_SWORD));
        inventory.setItem(9, new ItemStack(Material.COBBLESTONE));
        inventory.setHelmet(new ItemStack(Material.IRON_HELMET));
        inventory.setItemInOffHand(new ItemStack(Material.SHIELD));
        server.dispatch(steve, "/slotkeep", false);
        show(steve.getOpenInventory().getContents());
        // Slot 1, Helmet, OffHand, then Slot 1 again
        for (int cell : new int[] {45, 8, 0, 45}) server.click(steve, cell);

        System.out.println("Steve dies, drops " + server.die(steve).stream().map(ItemStack::getType).toList());
        server.tick();
        System.out.println("A tick later he holds:");
        show(inventory.getContents());
        System.out.println("Tab completion for /slotkeep: " + server.dispatch(steve, "/slotkeep ", true));

        server.stop();
        System.out.println("Server restarts");
        new Server(folder).start();
        System.out.print(Files.readString(folder.toPath().resolve("plugins/InventorySlotKeep/data.yml")));
    }

    /** Prints each filled cell; a menu item with its name and lore. */
    private static void show(ItemStack[] cells) {
        for (int i = 0; i < cells.length; i++) {
            ItemStack item = cells[i];
            if (item != null) System.out.println("  " + i + " " + item.getType() + (item.hasItemMeta()
                    ? " " + ChatColor.stripColor(item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore()) : ""));
        }
    }
}
