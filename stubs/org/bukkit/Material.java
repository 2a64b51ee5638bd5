// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit;

/**
 * The item and block types this plugin names, under their 1.8 names.
 */
public enum Material {
    AIR,
    ANVIL,
    ARROW,
    BLAZE_POWDER,
    CAKE,
    DIAMOND,
    ENCHANTED_BOOK,
    ENCHANTMENT_TABLE,
    EXP_BOTTLE,
    FIREWORK,
    ITEM_FRAME,
    LEVER,
    NAME_TAG,
    NOTE_BLOCK,
    PAPER,
    RED_ROSE,
    REDSTONE_TORCH_ON,
    SIGN,
    SKULL_ITEM,
    SLIME_BALL,
    STAINED_GLASS_PANE,
    SUGAR_CANE,
    WATER_LILY,
    WOOL
}
