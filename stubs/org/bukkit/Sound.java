// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit;

/**
 * The sounds a crate key may play, under their 1.8 names.
 */
public enum Sound {
    CHEST_OPEN,
    CLICK,
    LEVEL_UP,
    NOTE_PLING,
    ORB_PICKUP
}
