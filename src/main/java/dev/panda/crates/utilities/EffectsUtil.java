/*
 * Plays repeating particle shapes (square, circle, spiral) around one location with a given
 * ParticleEffect. Each play method creates a BukkitRunnable with its own step counter and runs it
 * on an asynchronous Bukkit timer until someone cancels it.
 */
package dev.panda.crates.utilities;

import dev.panda.crates.Crates;
import dev.panda.crates.utilities.effects.ParticleEffect;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

@Getter
@Setter
@AllArgsConstructor
public class EffectsUtil {

    final ParticleEffect type;
    final Location location;
    /**
     * Holds only the most recently started task, so a caller can cancel it through the getter.
     * Another play call replaces it without cancelling the earlier task.
     */
    private BukkitRunnable runnable;
    private Crates plugin = Crates.get();

    public EffectsUtil(ParticleEffect type, Location location) {
        this.type = type;
        this.location = location;
    }

    public void playSquareEffect() {
        runnable = new BukkitRunnable() {

            private int step = 0;
            // Starts at a corner offset by (1.24, 0.5, 1.12) and is moved in place every tick.
            private final Location loc = location.clone().add(1.24D, 0.5D, 1.12D);

            @Override
            public void run() {
                // Walk the four sides of the square, one side per range of steps
                if (step >= 0 && step < 12) {
                    loc.subtract(0.12D, 0, 0);
                } else if (step > 11 && step < 23) {
                    loc.subtract(0, 0, 0.12D);
                } else if (step > 22 &&
                        step < 34) {
                    loc.add(0.12D, 0, 0);
                } else if (step > 33 &&
                        step < 45) {
                    loc.add(0, 0, 0.12D);
                }

                // Resetting at 44 and then incrementing makes later laps run steps 1 to 44. That
                // gives 11 moves of 0.12 (1.32 blocks) per side; only the first lap includes step
                // 0.
                if (step == 44) step = 0;
                step += 1;

                type.display(0f, 0f, 0f, 1f, 5, loc, 20);
            }
        };
        // The period counts ticks, so this runs every tick off the main thread.
        runnable.runTaskTimerAsynchronously(plugin, 0L, 1L);
    }

    public void playCircleEffect() {
        runnable = new BukkitRunnable() {

            private final List<Location> circle = MathUtil.getCircle(location.clone().add(0.5D, 0.5D, 0.5D), 1F, 20);
            private int step = 0;

            @Override
            public void run() {
                // Wraps the index before reading it, so each tick shows the next circle point and
                // the loop never ends.
                if (step == circle.size()) step = 0;

                type.display(0f, 0f, 0f, 1f, 5, circle.get(step++), 20);
            }
        };
        runnable.runTaskTimerAsynchronously(plugin, 0L, 1L);
    }

    public void playSpiralEffect() {
        runnable = new BukkitRunnable() {
            private Location loc = location.clone().add(0.5, 0.5, 0.5);
            private int stepX = 0;
            private final int particles = 6;
            private final int particlesPerRotation = 50;
            private final double radius = 0.8;

            public void run() {
                // t takes -60, -40, -20, 0, 20 and 40, so each run draws six particles from y -0.6
                // to 0.4 around loc.
                double t = -60.0D;

                while (t < 60.0D) {
                    double x = -radius * MathUtil.cos((stepX + t) / particlesPerRotation * Math.PI * 2.0D);
                    double y = t / particlesPerRotation / 2.0D;
                    double z = -radius * MathUtil.sin((stepX + t) / particlesPerRotation * Math.PI * 2.0D);
                    type.display(0f, 0f, 0f, 1f, 4, loc.clone().add(x, y, z), 20);
                    t = t + 120.0D / particles;
                }
                // Each step shifts every angle by 1/50 of a turn, so one rotation takes 50 runs
                // (100 ticks).
                stepX++;
            }
        };

        runnable.runTaskTimerAsynchronously(plugin, 0L, 2L);
    }
}
