// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
    /**
     * Only three of Bukkit's colours exist here.
     */
    RED, YELLOW, GREEN;

    @Override
    public String toString() { return "§" + "cea".charAt(ordinal()); }
}
