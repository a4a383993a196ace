// Stand-in for the Bukkit server API (stubs/, not part of the plug-in).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private long tick;
	private final Map<Runnable, Long> due = new LinkedHashMap<>();

	/** Runs the task once, when that many ticks have passed. */
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		due.put(task, tick + delay);
		return due.size();
	}

	/** Lets ticks pass, running each task as it falls due. */
	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) runDue(++tick);
	}

	/** Runs every task still waiting. */
	public void runAll() { runDue(Long.MAX_VALUE); }

	private void runDue(long now) {
		List<Runnable> ready = new ArrayList<>();
		for (Map.Entry<Runnable, Long> task : due.entrySet()) {
			if (task.getValue() <= now) ready.add(task.getKey());
		}
		for (Runnable task : ready) {
			due.remove(task);
			task.run();
		}
	}
}
