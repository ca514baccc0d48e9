// Stand-in for the Bukkit API (not the real one): only what the AdvancedWhitelist plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs task on the main thread after delay ticks; returns the task's id. */
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);
}
