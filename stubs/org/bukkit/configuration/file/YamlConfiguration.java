package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YAML configuration. */
public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        try {
            // A missing file throws here; Bukkit logs it and returns an empty configuration.
            Map<String, Object> map = new Yaml().load(Files.readString(file.toPath()));
            return new YamlConfiguration(map != null ? map : new LinkedHashMap<>());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), new Yaml().dump(map));
    }
}
