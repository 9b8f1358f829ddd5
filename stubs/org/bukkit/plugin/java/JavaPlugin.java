// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Map<Object, Command> commands = new HashMap<>();
    private Server server;
    private Path configFile;
    private FileConfiguration config;

    public void init(Server server, Map<?, ?> description, File dataFolder) {
        this.server = server;
        dataFolder.mkdirs();
        configFile = dataFolder.toPath().resolve("config.yml");
        ((Map<?, ?>) description.get("commands")).keySet().forEach(name -> commands.put(name, new Command((String) name)));
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public Server getServer() { return server; }
    /**
     * Gives the global logger, unlike Bukkit's logger named for the plugin.
     */
    public Logger getLogger() { return Logger.getGlobal(); }

    public Command getCommand(String name) { return commands.get(name); }

    public void saveDefaultConfig() {
        if (Files.notExists(configFile)) {
            config = new FileConfiguration(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
            saveConfig();
        }
    }

    public FileConfiguration getConfig() {
        try {
            if (config == null) {
                // A missing file throws here, whereas Bukkit gives an empty config backed by the
                // bundled defaults.
                config = new FileConfiguration(new Yaml().load(Files.readString(configFile)));
            }
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            Files.writeString(configFile, new Yaml().dumpAsMap(config.values()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
