// Minecraft server stand-in; main is an example start.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final List<Player> players = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Long, List<Runnable>> tasks = new HashMap<>();
    private long tick;
    private JavaPlugin plugin;

    public void enable(File pluginsFolder) throws Exception {
        Bukkit.server = this;
        Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    public void disable() { plugin.onDisable(); }
    public Server getPluginManager() { return this; }
    /**
     * The plugin argument is ignored.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public void join(Player player) throws Exception {
        players.add(player);
        callEvent(new PlayerJoinEvent(player));
    }

    /**
     * No PlayerQuitEvent fires here, unlike Bukkit; the player only leaves the list.
     */
    public void quit(Player player) { players.remove(player); }

    public void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers run without Bukkit's priority ordering. A handler's exception escapes
                // wrapped in InvocationTargetException, whereas Bukkit logs it and carries on.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    public void dispatchCommand(CommandSender sender, String name, String... args) {
        // An unknown name throws NullPointerException here; Bukkit's dispatchCommand reports an
        // unknown command instead.
        Command command = plugin.getCommand(name);
        command.getExecutor().onCommand(sender, command, name, args);
    }

    public void schedule(Runnable task, long delay, long period) {
        tasks.computeIfAbsent(tick + Math.max(delay, 1), due -> new ArrayList<>()).add(period == 0 ? task : () -> {
            task.run();
            schedule(task, period, period);
        });
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            tasks.getOrDefault(++tick, List.of()).forEach(Runnable::run);
            tasks.remove(tick);
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.enable(new File("plugins"));
        Player operator = new Player("Steve", new Location("world", 0, 64, 0));
        Player target = new Player("Alex", new Location("world", 10, 64, 10));
        operator.setOp(true);
        server.join(operator);
        server.join(target);
        server.join(new Player("Notch", new Location("world_nether", 0, 64, 0)));
        server.dispatchCommand(operator, "setcompass");
        server.dispatchCommand(operator, "setcompass", "alex");
        target.teleport(new Location("world", 100, 70, -50));
        server.tick(21);
        server.players.forEach(player -> System.out.println(player.getName() + ": " + player.getCompassTarget()));
        server.disable();
    }
}
