package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for a Minecraft server, and the plug-in manager and scheduler Bukkit hands out. */
public class Server {
    private record Task(long due, Runnable task) {}

    private final File folder;
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long ticks;
    private JavaPlugin plugin;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    /** Loads the plug-in that plugin.yml names into plugins/<name> and enables it. */
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Map<String, Object> yml;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        String name = (String) yml.get("name");
        plugin.init(name, new File(folder, "plugins/" + name), ((Map<String, Object>) yml.get("commands")).keySet());
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Runs a typed command line or, with complete, asks its tab completer. */
    public Object dispatch(CommandSender sender, String line, boolean complete) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        Command command = plugin.getCommand(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        return complete ? command.tabComplete(sender, words[0], args) : command.execute(sender, words[0], args);
    }

    /**
     * The owner is ignored here; Bukkit also checks that the plug-in is enabled and ties the
     * listener to it.
     */
    public void registerEvents(Listener listener, JavaPlugin owner) {
        listeners.add(listener);
    }

    /** Hands the event to each @EventHandler method whose parameter takes it. */
    public <T> T callEvent(T event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Every matching handler runs in registration order here, while Bukkit sorts
                // handlers by priority and skips ignoreCancelled ones for cancelled events.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
            }
        }
        return event;
    }

    /**
     * Returns nothing, unlike Bukkit's scheduler, which returns a task handle that can cancel it.
     */
    public void runTaskLater(JavaPlugin owner, Runnable task, long delay) {
        tasks.add(new Task(ticks + delay, task));
    }

    public void tick() {
        ticks++;
        for (Task task : List.copyOf(tasks)) {
            if (task.due() <= ticks && tasks.remove(task)) task.task().run();
        }
    }

    public InventoryClickEvent click(Player player, int cell) throws Exception {
        return callEvent(new InventoryClickEvent(player.getOpenInventory(), player, cell));
    }

    /** The inventory's stacks are the drops; what the plug-ins leave in them falls. */
    public List<ItemStack> die(Player player) throws Exception {
        List<ItemStack> drops = new ArrayList<>(Arrays.asList(player.getInventory().getContents()));
        drops.removeIf(item -> item == null);
        callEvent(new PlayerDeathEvent(player, drops));
        player.getInventory().clear();
        return drops;
    }
}
