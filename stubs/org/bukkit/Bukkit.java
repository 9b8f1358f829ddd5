// Bukkit API stand-in.
package org.bukkit;

import java.util.List;
import org.bukkit.entity.Player;

public class Bukkit {
    static Server server;

    /**
     * Matches whole names only; Bukkit also falls back to a name prefix.
     */
    public static Player getPlayer(String name) {
        return server.players.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public static List<Player> getOnlinePlayers() { return server.players; }
}
