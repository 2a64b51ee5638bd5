/*
 * Runs a task delay ticks later on the server scheduler under the plugin that Crates.get() holds.
 */
package dev.panda.crates.utilities;

import dev.panda.crates.Crates;

import org.bukkit.Bukkit;

public class TaskUtil {

    public static void runLater(Runnable runnable, long delay) {
        Bukkit.getScheduler().runTaskLater(Crates.get(), runnable, delay);
    }
}
