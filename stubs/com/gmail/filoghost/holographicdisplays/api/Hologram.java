// Stand-in for the HolographicDisplays plugin API: only the members this plugin calls.
package com.gmail.filoghost.holographicdisplays.api;

import org.bukkit.inventory.ItemStack;

/**
 * Floating lines of text and items above a location.
 */
public interface Hologram {

    void appendTextLine(String text);

    void appendItemLine(ItemStack item);

    void delete();
}
