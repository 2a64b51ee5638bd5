package dev.panda.crates.manager.types;

import dev.panda.crates.utilities.CC;
import dev.panda.crates.utilities.item.ItemCreator;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The sounds listed in a crate key's sound menu, by their server names.
 */
public enum SoundType {

    CHEST_OPEN,
    CLICK,
    LEVEL_UP,
    NOTE_PLING,
    ORB_PICKUP;

    public ItemStack getItem() {
        return new ItemCreator(Material.NOTE_BLOCK)
                .setName(CC.getSecondaryColor() + name())
                .get();
    }
}
