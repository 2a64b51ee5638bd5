/*
 * Lists the particles offered in a crate's effect menu, each constant wrapping the ParticleEffect
 * it shows, and builds the menu button for one of them.
 */
package dev.panda.crates.manager.types;

import dev.panda.crates.Crates;
import dev.panda.crates.utilities.CC;
import dev.panda.crates.utilities.effects.ParticleEffect;
import dev.panda.crates.utilities.item.ItemCreator;

import lombok.AllArgsConstructor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The particles listed in a crate's effect menu.
 */
@AllArgsConstructor
public enum EffectType {

    CLOUD(ParticleEffect.CLOUD),
    FLAME(ParticleEffect.FLAME),
    HEART(ParticleEffect.HEART),
    NOTE(ParticleEffect.NOTE),
    PORTAL(ParticleEffect.PORTAL),
    REDSTONE(ParticleEffect.REDSTONE),
    SPELL_WITCH(ParticleEffect.SPELL_WITCH),
    VILLAGER_HAPPY(ParticleEffect.VILLAGER_HAPPY);

    private final ParticleEffect particle;

    /**
     * The menu item for this particle, marked when it is the crate's current effect.
     */
    public ItemStack getItem(String crate) {
        // Compares the wrapped particle's name, ignoring case, with the effect type CrateManager
        // holds for the crate; if that value is null, equalsIgnoreCase gives false and the entry
        // shows as not selected.
        boolean selected = particle.name().equalsIgnoreCase(Crates.get().getCrateManager().getCrateEffectType(crate));
        return new ItemCreator(Material.BLAZE_POWDER)
                .setName(CC.getSecondaryColor() + particle.name())
                .setLore(selected ? "&aSelected" : "&7Click to select")
                .get();
    }
}
