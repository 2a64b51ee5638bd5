package dev.panda.crates.utilities.effects;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * The particles a crate can show, by the names its effect settings use.
 */
public enum ParticleEffect {

    CLOUD(Effect.CLOUD),
    FLAME(Effect.FLAME),
    HEART(Effect.HEART),
    NOTE(Effect.NOTE),
    PORTAL(Effect.PORTAL),
    REDSTONE(Effect.COLOURED_DUST),
    SPELL_WITCH(Effect.WITCH_MAGIC),
    VILLAGER_HAPPY(Effect.HAPPY_VILLAGER);

    private final Effect effect;

    ParticleEffect(Effect effect) {
        this.effect = effect;
    }

    /**
     * The particle with that name, ignoring case, or null when there is none.
     */
    public static ParticleEffect fromName(String name) {
        for (ParticleEffect particle : values()) {
            if (particle.name().equalsIgnoreCase(name)) return particle;
        }
        return null;
    }

    /**
     * Shows amount particles at the centre, spread by the offsets and moving at speed, to each
     * player in the centre's world within range blocks of it.
     */
    public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
        for (Player player : center.getWorld().getPlayers()) {
            if (player.getLocation().distanceSquared(center) <= range * range) {
                player.spigot().playEffect(center, effect, 0, 0, offsetX, offsetY, offsetZ, speed, amount, (int) range);
            }
        }
    }
}
