// Stand-in for the HolographicDisplays plugin API: only the members this plugin calls.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Creates holograms. This stand-in keeps each hologram's lines in memory and shows them to no one.
 */
public final class HologramsAPI {

    private HologramsAPI() {
    }

    public static Hologram createHologram(Plugin plugin, Location location) {
        return new Hologram() {

            private final List<Object> lines = new ArrayList<>();

            @Override
            public void appendTextLine(String text) {
                lines.add(text);
            }

            @Override
            public void appendItemLine(ItemStack item) {
                lines.add(item);
            }

            @Override
            public void delete() {
                lines.clear();
            }
        };
    }
}
