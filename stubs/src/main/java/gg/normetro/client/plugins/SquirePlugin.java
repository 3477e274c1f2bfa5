// Stand-in for the plug-in framework: a plug-in whose tasks run one cycle on each game tick.
package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.Getter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	/**
	 * There from construction: the plug-in's members may read it while they are injected.
	 */
	@Getter
	private final TaskManager manager = new TaskManager();

	@Getter
	private Instant started;

	@Inject
	private EventBus eventBus;

	private final List<Task> registered = new ArrayList<>();

	protected abstract void onStart();

	protected abstract void onStop();

	protected abstract Class<?>[] tasks();

	/**
	 * Creates each task through the plug-in's injector, puts on the bus those that ask for it, then starts the plug-in.
	 */
	@Override
	public void startUp()
	{
		started = Instant.now();
		for (Class<?> type : tasks())
		{
			final Task task = (Task) getInjector().getInstance(type);
			if (type.getAnnotation(TaskDescriptor.class).register())
			{
				eventBus.register(task);
				registered.add(task);
			}
			manager.add(task);
		}
		onStart();
	}

	@Override
	public void shutDown()
	{
		registered.forEach(eventBus::unregister);
		registered.clear();
		manager.clear();
		onStop();
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		manager.cycle();
	}
}
