// Stand-in for Bukkit's scheduler: runs tasks by server ticks, on the thread calling tick().
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<>();
	private long now;

	public void scheduleSyncRepeatingTask(Object plugin, Runnable task, long delay, long period){
		long start = now + delay;
		tasks.add(() -> {
			if(now >= start && (now - start) % period == 0){
				task.run();
			}
		});
	}

	public void cancelTasks(Object plugin){
		// Drops all tasks; Bukkit drops only the plugin's.
		tasks.clear();
	}

	public void tick(){
		now++;
		for(int i = 0; i < tasks.size(); i++){
			tasks.get(i).run();
		}
	}
}
