// Stand-in for the game client's plug-in loading: binds the client's services, loads one plug-in as the
// client does, starts it and sends it game ticks.
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Scopes;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.OverlayManager;

public class StandInClient
{
	private final Injector injector = Guice.createInjector(binder ->
	{
		binder.bind(Client.class).in(Scopes.SINGLETON);
		binder.bind(EventBus.class).in(Scopes.SINGLETON);
		binder.bind(ConfigManager.class).in(Scopes.SINGLETON);
		binder.bind(OverlayManager.class).in(Scopes.SINGLETON);
	});

	@Getter
	private Plugin plugin;

	/**
	 * Creates the plug-in, binds it in a child injector that installs it as a module and injects its members,
	 * puts it on the event bus and starts it.
	 */
	public <T extends Plugin> T start(Class<T> type) throws Exception
	{
		final T instance = type.getDeclaredConstructor().newInstance();
		instance.setInjector(injector.createChildInjector(binder ->
		{
			binder.bind(type).toInstance(instance);
			binder.install(instance);
		}));
		get(EventBus.class).register(instance);
		instance.startUp();
		plugin = instance;
		return instance;
	}

	public void tick()
	{
		get(EventBus.class).post(new GameTick());
	}

	public void stop() throws Exception
	{
		plugin.shutDown();
		get(EventBus.class).unregister(plugin);
		plugin = null;
	}

	/**
	 * One of the client's services: the client, the event bus, the config manager or the overlay manager.
	 */
	public <T> T get(Class<T> type)
	{
		return injector.getInstance(type);
	}
}
