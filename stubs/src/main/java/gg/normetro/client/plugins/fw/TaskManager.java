// Stand-in for the plug-in framework: runs a plug-in's tasks, the highest priority first.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();

	/**
	 * The name of the last task that acted.
	 */
	@Getter
	private String currentTask;

	/**
	 * Adds a task after those of its priority or higher.
	 */
	public void add(Task task)
	{
		tasks.add(task);
		tasks.sort(Comparator.comparingInt((Task each) -> descriptor(each).priority()).reversed());
	}

	public void clear()
	{
		tasks.clear();
	}

	/**
	 * Runs the tasks that do not sit out this cycle until one acts; one that throws is logged and the cycle goes on.
	 */
	public void cycle()
	{
		final List<Task> awake = new ArrayList<>();
		for (Task task : tasks)
		{
			if (!task.sitsOut())
			{
				awake.add(task);
			}
		}
		for (Task task : awake)
		{
			try
			{
				if (task.run())
				{
					currentTask = descriptor(task).name();
					return;
				}
			}
			catch (RuntimeException e)
			{
				log.warn("Task {} failed", descriptor(task).name(), e);
			}
		}
	}

	private static TaskDescriptor descriptor(Task task)
	{
		return task.getClass().getAnnotation(TaskDescriptor.class);
	}
}
