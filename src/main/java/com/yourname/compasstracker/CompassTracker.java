/*
 * Points the compass of each online player at one chosen target player in a Bukkit plugin. The
 * target's name is a shared field. It is loaded from config on enable and changed and saved by the
 * setcompass command. A task that repeats every 20 ticks calls updateAllCompasses, and the join
 * and held-item events call the one-player overload. Each path looks the target up by name and
 * then uses the two-argument overload, which sets the compass target only when both players share
 * a world. Nothing changes while the name is empty or the target is offline.
 */
package com.yourname.compasstracker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class CompassTracker extends JavaPlugin implements Listener, CommandExecutor {
    
    /**
     * An empty string means no target, and each update method checks this first and returns.
     */
    private String targetPlayerName = "";
    private FileConfiguration config;
    
    @Override
    public void onEnable() {
        // Сохраняем конфигурацию по умолчанию
        saveDefaultConfig();
        // onCommand later writes through this field, so it is assigned here, after
        // saveDefaultConfig has created the default file.
        config = getConfig();
        
        // Загружаем сохраненное имя игрока
        targetPlayerName = config.getString("target-player", "");
        
        // Регистрируем события
        getServer().getPluginManager().registerEvents(this, this);
        
        // Регистрируем команду
        getCommand("setcompass").setExecutor(this);
        
        // Запускаем задачу обновления компасов каждую секунду
        new BukkitRunnable() {
            @Override
            public void run() {
                // The first run happens right away because the delay is 0, then once every 20
                // ticks on the main server thread.
                updateAllCompasses();
            }
        }.runTaskTimer(this, 0L, 20L); // 20 тиков = 1 секунда
        
        getLogger().info("CompassTracker плагин успешно загружен!");
    }
    
    @Override
    public void onDisable() {
        // Сохраняем конфигурацию
        saveConfig();
        getLogger().info("CompassTracker плагин отключен!");
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Обновляем компас при входе игрока
        updatePlayerCompass(event.getPlayer());
    }
    
    @EventHandler
    public void onPlayerItemHeld(PlayerItemHeldEvent event) {
        Player player = event.getPlayer();
        // getNewSlot is the hotbar index being switched to, and an empty slot gives null, hence
        // the null check below.
        ItemStack item = player.getInventory().getItem(event.getNewSlot());
        
        // Если игрок взял компас в руку, обновляем его
        if (item != null && item.getType() == Material.COMPASS) {
            // The update is put off by one tick, so it runs after this event has been handled.
            new BukkitRunnable() {
                @Override
                public void run() {
                    updatePlayerCompass(player);
                }
            }.runTaskLater(this, 1L);
        }
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("setcompass")) {
            // Проверяем права
            if (!sender.hasPermission("compasstracker.set")) {
                sender.sendMessage(ChatColor.RED + "У вас нет прав для использования этой команды!");
                return true;
            }
            
            if (args.length == 0) {
                sender.sendMessage(ChatColor.YELLOW + "Использование: /setcompass <ник_игрока>");
                sender.sendMessage(ChatColor.YELLOW + "Текущая цель: " + (targetPlayerName.isEmpty() ? "не установлена" : targetPlayerName));
                return true;
            }
            
            // Only the first argument is used, and any extra arguments are ignored.
            String newTarget = args[0];
            
            // Проверяем, находится ли игрок онлайн
            Player targetPlayer = Bukkit.getPlayer(newTarget);
            // Bukkit.getPlayer only finds online players, so a name that is offline can never
            // become the target.
            if (targetPlayer == null) {
                sender.sendMessage(ChatColor.RED + "Игрок '" + newTarget + "' не найден онлайн!");
                return true;
            }
            
            // Устанавливаем новую цель
            targetPlayerName = targetPlayer.getName();
            config.set("target-player", targetPlayerName);
            // The target is written to disk at once, so it survives a restart.
            saveConfig();
            
            sender.sendMessage(ChatColor.GREEN + "Цель компаса установлена на игрока: " + targetPlayerName);
            
            // Обновляем все компасы
            updateAllCompasses();
            
            return true;
        }
        
        // Returning false makes Bukkit show the command's usage text.
        return false;
    }
    
    /**
     * Обновляет компасы у всех игроков в мире цели, кроме самой цели
     */
    private void updateAllCompasses() {
        if (targetPlayerName.isEmpty()) {
            return;
        }
        
        // The player is looked up by name on each run, so a target who leaves and rejoins is found
        // again.
        Player targetPlayer = Bukkit.getPlayer(targetPlayerName);
        if (targetPlayer == null || !targetPlayer.isOnline()) {
            return;
        }
        
        Location targetLocation = targetPlayer.getLocation();
        
        // Обновляем компасы у всех игроков
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Не обновляем компас у самого целевого игрока
            if (player.equals(targetPlayer)) {
                continue;
            }
            
            // Проверяем, что игрок в том же мире
            if (!player.getWorld().equals(targetLocation.getWorld())) {
                continue;
            }
            
            updatePlayerCompass(player, targetLocation);
        }
    }
    
    /**
     * Обновляет компас у конкретного игрока
     */
    private void updatePlayerCompass(Player player) {
        if (targetPlayerName.isEmpty()) {
            return;
        }
        
        Player targetPlayer = Bukkit.getPlayer(targetPlayerName);
        if (targetPlayer == null || !targetPlayer.isOnline()) {
            return;
        }
        
        // Unlike updateAllCompasses, this does not exclude the target, so the target's own compass
        // can be pointed at itself.
        updatePlayerCompass(player, targetPlayer.getLocation());
    }
    
    /**
     * Обновляет компас у игрока, указывая на заданную локацию
     */
    private void updatePlayerCompass(Player player, Location targetLocation) {
        // Проверяем, что игрок в том же мире
        if (!player.getWorld().equals(targetLocation.getWorld())) {
            return;
        }
        
        // Устанавливаем цель компаса
        player.setCompassTarget(targetLocation);
    }
}
