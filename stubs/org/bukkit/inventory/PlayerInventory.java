// Bukkit API stand-in.
package org.bukkit.inventory;

public class PlayerInventory {
    /**
     * Only the 36 main slots; Bukkit's player inventory also holds armour and off-hand slots.
     */
    private final ItemStack[] items = new ItemStack[36];

    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
}
