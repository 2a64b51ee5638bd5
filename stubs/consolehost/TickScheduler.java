// Stand-in for a Minecraft server's scheduler: a tick counter that the caller advances.
package consolehost;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Runs tasks when tick() advances the clock. A task with delay d, scheduled at tick t, first runs
 * at tick t + d (at the next tick for a delay of 0); a repeating one runs again every period ticks.
 * Asynchronous tasks run on the ticking thread too.
 */
public class TickScheduler implements BukkitScheduler {

    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastId;
    private long currentTick;

    private synchronized BukkitTask schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(++lastId, runnable, currentTick + Math.max(delay, 1), period);
        tasks.put(task.id, task);
        return task;
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, period);
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /**
     * Advances the clock one tick and runs each task that is due. A task that throws is logged and
     * the others still run.
     */
    public void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            tasks.values().stream().filter(task -> task.nextRun <= currentTick).forEach(due::add);
        }
        for (Task task : due) {
            synchronized (this) {
                if (!tasks.containsKey(task.id)) {
                    continue;
                }
                if (task.period > 0) {
                    task.nextRun += task.period;
                } else {
                    tasks.remove(task.id);
                }
            }
            try {
                task.runnable.run();
            } catch (Throwable throwable) {
                Bukkit.getLogger().log(Level.WARNING, "Task " + task.id + " threw an exception", throwable);
            }
        }
    }

    private static final class Task implements BukkitTask {

        private final int id;
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        private Task(int id, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }
    }
}
