// Bukkit API stand-in.
package org.bukkit;

public record Location(String getWorld, double x, double y, double z) {
}
