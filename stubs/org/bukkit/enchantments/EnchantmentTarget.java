// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit.enchantments;

/**
 * The kinds of item an enchantment may be put on.
 */
public enum EnchantmentTarget {
    ALL
}
