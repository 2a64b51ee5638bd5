// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final InventoryView view;
    private final Inventory clickedInventory;
    private final InventoryType.SlotType slotType;
    private final ItemStack currentItem;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, Inventory clickedInventory, InventoryType.SlotType slotType,
                               ItemStack currentItem) {
        this.view = view;
        this.clickedInventory = clickedInventory;
        this.slotType = slotType;
        this.currentItem = currentItem;
    }

    public InventoryView getView() {
        return view;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    /**
     * Gives the item fixed at construction, unlike Bukkit, which reads the clicked slot from the
     * view when called.
     */
    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
