// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {

    Location getLocation();

    Material getType();
}
