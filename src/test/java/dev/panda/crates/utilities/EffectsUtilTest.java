/*
 * Tests EffectsUtil's square, circle and spiral effects by ticking a ConsoleServer scheduler by
 * hand. A near player about 5.4 blocks from the crate block at (10, 64, 20) and a far one 30
 * blocks away record each location where a FLAME particle reaches them. The tests then count
 * particles per tick, check their positions around the block's centre column at x 10.5, z 20.5 and
 * expect nothing for the far player.
 */
package dev.panda.crates.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import consolehost.ConsoleServer;
import dev.panda.crates.utilities.effects.ParticleEffect;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EffectsUtilTest {

    private static final double EPSILON = 1e-9;

    /**
     * Starts empty in each test, as JUnit builds a new instance per method; ParticleEffect.display
     * walks this live list through the world.
     */
    private final List<Player> players = new ArrayList<>();
    private final World world = new World() {
        @Override
        public String getName() {
            return "world";
        }

        @Override
        public List<Player> getPlayers() {
            return players;
        }

        @Override
        public void dropItem(Location location, ItemStack item) {
        }
    };
    private final Location crate = new Location(world, 10, 64, 20);
    private final List<Location> seenNear = new ArrayList<>();
    private final List<Location> seenFar = new ArrayList<>();
    private ConsoleServer server;

    @BeforeEach
    void setUp() {
        // A new server per test means an empty scheduler, so no task from an earlier test keeps
        // ticking.
        server = new ConsoleServer();
        Bukkit.setServer(server);
        players.add(player(new Location(world, 12, 64, 25), seenNear));
        players.add(player(new Location(world, 40, 64, 20), seenFar));
    }

    /** A player at the location who records where each FLAME particle was shown to them. */
    private Player player(Location at, List<Location> seen) {
        // Fails the test on any particle but FLAME and records a copy of the location, so later
        // changes to the passed object cannot alter what was seen.
        Player.Spigot spigot = new Player.Spigot() {
            @Override
            public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
                                   float offsetZ, float speed, int particleCount, int radius) {
                assertEquals(Effect.FLAME, effect);
                seen.add(location.clone());
            }
        };
        return (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class<?>[]{Player.class},
                (proxy, method, args) -> method.getName().equals("spigot") ? spigot
                        : method.getName().equals("getLocation") ? at : null);
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) server.getScheduler().tick();
    }

    private static void assertAt(double x, double y, double z, Location location) {
        assertEquals(x, location.getX(), EPSILON);
        assertEquals(y, location.getY(), EPSILON);
        assertEquals(z, location.getZ(), EPSILON);
    }

    private double horizontalDistance(Location location) {
        return Math.hypot(location.getX() - 10.5, location.getZ() - 20.5);
    }

    @Test
    void squareWalksAroundTheCrateEveryTickUntilCancelled() {
        EffectsUtil effects = new EffectsUtil(ParticleEffect.FLAME, crate);
        effects.playSquareEffect();
        ticks(45);
        // The effect was given this very object, not a clone, so this proves it leaves the crate's
        // location unmoved.
        assertAt(10, 64, 20, crate);

        assertEquals(45, seenNear.size());
        assertTrue(seenFar.isEmpty(), "a player out of range sees nothing");
        // Particles 0 and 44 share a point, so the square's path repeats within 44 ticks, and
        // particle 22 lies on the other side of the centre.
        assertAt(11.12, 64.5, 21.12, seenNear.get(0));
        assertAt(9.8, 64.5, 19.8, seenNear.get(22));
        assertAt(11.12, 64.5, 21.12, seenNear.get(44));

        // Cancelling the task by the id the effect exposes stops it; five more ticks add nothing.
        Bukkit.getScheduler().cancelTask(effects.getRunnable().getTaskId());
        ticks(5);
        assertEquals(45, seenNear.size());
    }

    @Test
    void circleShowsTwentyPointsAroundTheCrateThenRepeats() {
        new EffectsUtil(ParticleEffect.FLAME, crate.clone()).playCircleEffect();
        ticks(21);

        assertEquals(21, seenNear.size());
        for (Location location : seenNear) {
            assertEquals(1, horizontalDistance(location), 1e-6);
            assertEquals(64.5, location.getY(), EPSILON);
        }
        // Twenty distinct points and a 21st equal to the first: one lap is exactly 20 points, one
        // per tick.
        assertEquals(20, seenNear.subList(0, 20).stream().distinct().count());
        assertEquals(seenNear.get(0), seenNear.get(20));
    }

    @Test
    void spiralShowsSixRisingParticlesEverySecondTickAndTurns() {
        new EffectsUtil(ParticleEffect.FLAME, crate.clone()).playSpiralEffect();
        ticks(2);

        // Six particles after two ticks means exactly one run in those ticks; each run shows six
        // heights from 63.9 to 64.9 in steps of 0.2, all 0.8 from the centre column.
        assertEquals(6, seenNear.size());
        double[] heights = seenNear.stream().mapToDouble(Location::getY).toArray();
        double[] expected = {63.9, 64.1, 64.3, 64.5, 64.7, 64.9};
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], heights[i], EPSILON);
        seenNear.forEach(location -> assertEquals(0.8, horizontalDistance(location), 1e-6));

        ticks(1);
        assertEquals(12, seenNear.size());
        // The next tick runs again: the new six are turned around the centre but keep the same
        // heights.
        assertNotEquals(seenNear.get(0), seenNear.get(6));
        assertEquals(Arrays.toString(heights), Arrays.toString(seenNear.subList(6, 12).stream().mapToDouble(Location::getY).toArray()));
    }
}
