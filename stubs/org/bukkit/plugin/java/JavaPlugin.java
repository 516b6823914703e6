package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/** Stand-in for Bukkit's plug-in base class. */
public abstract class JavaPlugin implements CommandExecutor {
    private final Map<String, Command> commands = new HashMap<>();
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;

    /** Called by the server with what plugin.yml declares. */
    public void init(String name, File dataFolder, Set<String> commandNames) {
        this.dataFolder = dataFolder;
        logger = Logger.getLogger(name);
        commandNames.forEach(command -> commands.put(command, new Command()));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        // No defaults from the bundled config.yml are attached and a missing file throws, while
        // Bukkit's getConfig reads absent keys from those defaults.
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }
}
