/*
 * Stand-in for Bukkit's scheduler: runs each task after its delay (20 ticks a second) on one
 * thread, and cancels a plugin's tasks.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

/**
 * Tasks run on a daemon thread, not Bukkit's main server thread, and runTaskLater returns no task
 * handle.
 */
public class BukkitScheduler {

	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
		Thread thread = new Thread(task, "Server scheduler");
		thread.setDaemon(true);
		return thread;
	});
	private final Map<Plugin, List<Future<?>>> tasks = new HashMap<Plugin, List<Future<?>>>();

	public synchronized void runTaskLater(Plugin plugin, Runnable task, long delay) {
		if (!tasks.containsKey(plugin)) {
			tasks.put(plugin, new ArrayList<Future<?>>());
		}
		tasks.get(plugin).add(executor.schedule(task, delay * 50, TimeUnit.MILLISECONDS));
	}

	public synchronized void cancelTasks(Plugin plugin) {
		List<Future<?>> pluginTasks = tasks.remove(plugin);
		if (pluginTasks != null) {
			for (Future<?> future : pluginTasks) {
				future.cancel(false);
			}
		}
	}
}
