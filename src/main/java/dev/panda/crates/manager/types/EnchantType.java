package dev.panda.crates.manager.types;

import dev.panda.crates.utilities.CC;
import dev.panda.crates.utilities.item.ItemCreator;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The enchantments listed in a crate key's enchant menu, by their server names.
 */
public enum EnchantType {

    ARROW_INFINITE,
    DAMAGE_ALL,
    DIG_SPEED,
    DURABILITY,
    LOOT_BONUS_BLOCKS;

    public ItemStack getItem() {
        return new ItemCreator(Material.ENCHANTED_BOOK)
                .setName(CC.getSecondaryColor() + name())
                .get();
    }
}
