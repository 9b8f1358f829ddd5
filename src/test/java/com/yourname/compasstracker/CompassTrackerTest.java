/*
 * Runs the plugin named in plugin.yml on the stub server. Before each test, three players join and
 * the op Steve targets Alex using a lower-case name. Each test then checks the saved config, which
 * compasses point where, a restart, the timer or held-item switches. Time moves only through tick,
 * so every delay is counted in server ticks that the test advances by hand.
 */
package com.yourname.compasstracker;

import static org.junit.Assert.*;

import java.nio.file.*;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class CompassTrackerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Location moved = new Location("world", 5, 6, 7);
    private final Player alex = new Player("Alex", new Location("world", 1, 2, 3));
    private final Player steve = new Player("Steve", new Location("world", 0, 0, 0));
    /**
     * Notch is in a different world, so his compass must stay unset.
     */
    private final Player notch = new Player("Notch", new Location("world_nether", 0, 0, 0));
    private Server server;
    private Path config;

    @Before
    public void setTarget() throws Exception {
        config = folder.getRoot().toPath().resolve("CompassTracker/config.yml");
        steve.setOp(true);
        start();
        server.dispatchCommand(steve, "setcompass", "alex");
    }

    private void start() throws Exception {
        server = new Server();
        server.enable(folder.getRoot());
        server.join(alex);
        server.join(steve);
        server.join(notch);
    }

    @Test
    public void setCompassSavesTheTargetAndPointsTheOtherCompassesInItsWorld() throws Exception {
        assertEquals("target-player: Alex\n", Files.readString(config));
        assertEquals(alex.getLocation(), steve.getCompassTarget());
        assertNull(alex.getCompassTarget());
        assertNull(notch.getCompassTarget());
        // Three more attempts follow: no name, an unknown name, and a caller who is not an op.
        // Alex's compass is still unset afterwards, which shows that none of them made Steve the
        // target.
        server.dispatchCommand(steve, "setcompass");
        server.dispatchCommand(steve, "setcompass", "Herobrine");
        steve.setOp(false);
        server.dispatchCommand(steve, "setcompass", "Steve");
        assertNull(alex.getCompassTarget());
    }

    @Test
    public void restartKeepsTheTargetAndJoiningPointsCompassesAtIt() throws Exception {
        // Deleting the file first means the restart cannot simply reread what the earlier command
        // wrote.
        Files.delete(config);
        server.disable();
        alex.teleport(moved);
        start();
        assertEquals(moved, steve.getCompassTarget());
        assertNull(notch.getCompassTarget());
    }

    @Test
    public void timerFollowsTheTargetEverySecondWhileItIsOnline() throws Exception {
        server.tick(1);
        alex.teleport(moved);
        server.tick(20);
        assertEquals(moved, steve.getCompassTarget());
        // Alex leaves the online list but can still be moved, so an unchanged compass shows that
        // an offline target is skipped.
        server.quit(alex);
        alex.teleport(steve.getLocation());
        server.tick(20);
        assertEquals(moved, steve.getCompassTarget());
    }

    @Test
    public void switchingToACompassSetsItOneTickLater() throws Exception {
        server.tick(1);
        alex.teleport(moved);
        steve.getInventory().setItem(3, new ItemStack(Material.COMPASS));
        server.callEvent(new PlayerItemHeldEvent(steve, 2));
        // Switching to the empty slot 2 and ticking leaves the target unchanged, as the next
        // assert shows.
        server.tick(1);
        server.callEvent(new PlayerItemHeldEvent(steve, 3));
        // Right after switching to the compass, the old location remains; the update only lands on
        // the next tick.
        assertEquals(new Location("world", 1, 2, 3), steve.getCompassTarget());
        server.tick(1);
        assertEquals(moved, steve.getCompassTarget());
    }
}
