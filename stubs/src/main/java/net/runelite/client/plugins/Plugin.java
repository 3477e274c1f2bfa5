// Stand-in for the game client's plug-in base: a plug-in is a Guice module the client installs, then starts.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

import lombok.Getter;
import lombok.Setter;

public abstract class Plugin implements Module
{
	/**
	 * The injector the client made for this plug-in.
	 */
	@Getter
	@Setter
	private Injector injector;

	@Override
	public void configure(Binder binder)
	{
	}

	public void startUp() throws Exception
	{
	}

	public void shutDown() throws Exception
	{
	}
}
