// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_BLOCK,
    RIGHT_CLICK_BLOCK
}
