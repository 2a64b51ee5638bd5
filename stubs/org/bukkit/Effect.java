// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit;

/**
 * The particle effects a crate may show, under their 1.8 names.
 */
public enum Effect {
    CLOUD,
    COLOURED_DUST,
    FLAME,
    HAPPY_VILLAGER,
    HEART,
    NOTE,
    PORTAL,
    WITCH_MAGIC
}
