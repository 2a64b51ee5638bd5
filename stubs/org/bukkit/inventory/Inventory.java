// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit.inventory;

public interface Inventory {

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    void addItem(ItemStack... items);

    ItemStack[] getContents();

    int firstEmpty();
}
