// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {

    String getName();

    List<Player> getPlayers();

    void dropItem(Location location, ItemStack item);
}
