// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit;

/**
 * The colour that leather armour takes; the plugin only passes it on.
 */
public final class Color {
}
