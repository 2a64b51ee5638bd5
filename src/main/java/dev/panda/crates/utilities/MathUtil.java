/*
 * Geometry for particle shapes: points spaced evenly around a horizontal circle.
 */
package dev.panda.crates.utilities;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class MathUtil {

    /**
     * The given number of points, evenly spaced on a horizontal circle around the centre.
     */
    public static List<Location> getCircle(Location center, float radius, int amount) {
        List<Location> locations = new ArrayList<>();
        // Step in radians, for example 2π/20, about 0.314, for 20 points; with amount 0 or less
        // the loop never runs and the list is empty.
        double increment = 2 * Math.PI / amount;
        for (int i = 0; i < amount; i++) {
            double angle = i * increment;
            // Cloned because add moves the location it is called on.
            locations.add(center.clone().add(radius * cos(angle), 0, radius * sin(angle)));
        }
        return locations;
    }

    public static double cos(double angle) {
        return Math.cos(angle);
    }

    public static double sin(double angle) {
        return Math.sin(angle);
    }
}
