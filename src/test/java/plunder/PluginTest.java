/*
 * Gives each test a fresh scene and a started SquirePlunder, then offers helpers that build scenes
 * and read what the plugin did. did() and currentTask() check the scene's action log and the task
 * manager after a tick or a direct run() call. The helpers act on the scene reset just before the
 * plugin starts.
 */
package plunder;

import gg.normetro.thieving.SquirePlunder;
import gg.normetro.thieving.SquirePlunderConfig;

import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Scene;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.StandInClient;
import net.runelite.client.config.ConfigManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts SquirePlunder through the stand-in client before each test and lays out scenes for it.
 */
abstract class PluginTest
{
	static final WorldPoint TOWN = new WorldPoint(3300, 2790, 0);
	/**
	 * Lies inside the plunder area, x 1920 to 1983 and y 4416 to 4479, while TOWN lies outside it.
	 */
	static final WorldPoint FLOOR = new WorldPoint(1950, 4450, 0);

	StandInClient client;
	SquirePlunder plugin;
	SquirePlunderConfig config;
	Scene scene;

	@BeforeEach
	void startPlugin() throws Exception
	{
		scene = Scene.reset();
		client = new StandInClient();
		plugin = client.start(SquirePlunder.class);
		config = client.get(ConfigManager.class).getConfig(SquirePlunderConfig.class);
	}

	@AfterEach
	void stopPlugin() throws Exception
	{
		// Some tests stop the plugin themselves, so stopping again is skipped once no plugin is
		// left.
		if (client.getPlugin() != null)
		{
			client.stop();
		}
	}

	void set(String key, Object value)
	{
		client.get(ConfigManager.class).setConfiguration("squireplunder", key, value);
	}

	<T> T instance(Class<T> type)
	{
		return plugin.getInjector().getInstance(type);
	}

	String currentTask()
	{
		return plugin.getManager().getCurrentTask();
	}

	boolean did(String name)
	{
		// Log entries read name, colon, action, as in "Pyramid entrance: Enter"; matching the name
		// plus the colon keeps "Urn" from matching an entry for a longer name that starts with
		// Urn.
		return scene.getLog().stream().anyMatch(entry -> entry.startsWith(name + ":"));
	}

	/**
	 * Outside the pyramid in the desert town.
	 */
	void outside()
	{
		scene.setVarbit(2375, 0);
		scene.getLocalPlayer().setWorldLocation(TOWN);
	}

	void carryFoodAndAntipoison()
	{
		carryFood(config.foodID(), 3);
		scene.getInventory().add(new Item(2446, "Antipoison(4)", "Drink", null, "", null, "Drop"));
	}

	void carryFood(int id, int count)
	{
		for (int i = 0; i < count; i++)
		{
			scene.getInventory().add(new Item(id, "Lobster", "Eat", null, null, null, "Drop"));
		}
	}

	NPC mummy()
	{
		final NPC mummy = new NPC(1779, "Guardian mummy", new WorldPoint(3295, 2786, 0), "Talk-to", "Start-minigame");
		scene.getNpcs().add(mummy);
		return mummy;
	}

	/**
	 * In the minigame past the trap, on the given floor, with thieving level 50.
	 */
	void onFloor(int floor)
	{
		// Thieving level 50 clears floors 1 and 2 for FloorState.isCleared, whose next floors need
		// 31 and 41, but not floor 3 onwards, whose next floors need 51 or more.
		scene.setVarbit(2375, 1).setVarbit(2365, 0).setVarbit(2377, floor).setVarbit(2376, 50);
		scene.getLocalPlayer().setWorldLocation(FLOOR);
	}

	GameObject urn()
	{
		final GameObject urn = new GameObject(21261, "Urn", new WorldPoint(1951, 4451, 0), "Search", "Check for snakes");
		scene.getObjects().add(urn);
		return urn;
	}

	GameObject sarcophagus()
	{
		final GameObject sarcophagus = new GameObject(21255, "Sarcophagus", new WorldPoint(1948, 4452, 0), "Open");
		scene.getObjects().add(sarcophagus);
		return sarcophagus;
	}
}
