// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit.event.inventory;

public enum InventoryType {
    DISPENSER;

    public enum SlotType {
        CONTAINER
    }
}
