// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit.inventory;

/**
 * An inventory window that a player has open: its title and the inventory at its top.
 */
public abstract class InventoryView {

    public abstract Inventory getTopInventory();

    public abstract String getTitle();
}
