// The example: the stand-in client loads the plug-in as the client does, and the stand-in game lays out
// one scene after another; the plug-in's tasks do the rest. Run it with `mvn -q compile exec:java`.
package example;

import gg.normetro.api.InventorySetup;
import gg.normetro.thieving.SquirePlunder;
import gg.normetro.thieving.SquirePlunderConfig;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Scene;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.StandInClient;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;

import plunder.PlunderTracker;

public class PlunderExample
{
	private static StandInClient client;
	private static SquirePlunder plugin;
	private static Scene reported;
	private static int logSeen;

	public static void main(String[] args) throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		client = new StandInClient();
		plugin = client.start(SquirePlunder.class);
		final SquirePlunderConfig config = client.get(ConfigManager.class).getConfig(SquirePlunderConfig.class);

		// 1. Outside the pyramid, in the desert town, with food and antipoison
		final Scene town = Scene.reset().setVarbit(2375, 0);
		town.getLocalPlayer().setWorldLocation(new WorldPoint(3300, 2790, 0));
		carry(town, config.foodID());
		client.tick();
		report("1. outside the pyramid, carrying food and antipoison");

		// 2. A Guardian mummy in view
		town.getNpcs().add(new NPC(1779, "Guardian mummy", new WorldPoint(3295, 2786, 0), "Talk-to", "Start-minigame"));
		client.tick();
		report("2. the Guardian mummy in view");

		// 3. In the minigame past the trap, on the first floor, beside an urn and a sarcophagus
		final Scene floor = Scene.reset().setVarbit(2375, 1).setVarbit(2365, 0).setVarbit(2377, 1).setVarbit(2376, 50);
		floor.getLocalPlayer().setWorldLocation(new WorldPoint(1950, 4450, 0));
		carry(floor, config.foodID());
		final GameObject urn = new GameObject(21261, "Urn", new WorldPoint(1951, 4451, 0), "Search", "Check for snakes");
		floor.getObjects().add(urn);
		floor.getObjects().add(new GameObject(21255, "Sarcophagus", new WorldPoint(1948, 4452, 0), "Open"));
		final EventBus eventBus = client.get(EventBus.class);
		eventBus.post(new GameStateChanged(GameState.LOADING));
		eventBus.post(new GameObjectSpawned(urn));
		System.out.println("tracked objects: " + plugin.getInjector().getInstance(PlunderTracker.class).getSpawnedObjects().size());
		for (int tick = 0; tick < 5 && floor.getLog().stream().noneMatch(entry -> entry.startsWith("Urn:")); tick++)
		{
			client.tick();
		}
		report("3. in the minigame beside an urn");

		// 4. Health below eatAt
		floor.setHealth(config.eatAt() - 5);
		client.tick();
		report("4. health " + floor.getHealth() + ", eating at " + config.eatAt());

		// 5. A new food amount
		client.get(ConfigManager.class).setConfiguration("squireplunder", "foodAmount", 5);
		final InventorySetup setup = plugin.getInventorySetup();
		report("5. food amount set to 5");
		setup.getEntries().forEach(entry -> System.out.println("   setup entry: " + entry.getAmount()));

		renderInfoBox(new File("target/plunder-overlay.png"));
		client.stop();
	}

	private static void carry(Scene scene, int foodId)
	{
		for (int i = 0; i < 5; i++)
		{
			scene.getInventory().add(new Item(foodId, "Lobster", "Eat", null, null, null, "Drop"));
		}
		scene.getInventory().add(new Item(2446, "Antipoison(4)", "Drink", null, null, null, "Drop"));
	}

	private static void report(String step)
	{
		if (reported != Scene.current())
		{
			reported = Scene.current();
			logSeen = 0;
		}
		final List<String> log = reported.getLog();
		System.out.println(step);
		System.out.println("   current task: " + plugin.getManager().getCurrentTask());
		for (String entry : log.subList(logSeen, log.size()))
		{
			System.out.println("   did: " + entry);
		}
		logSeen = log.size();
	}

	private static void renderInfoBox(File file) throws Exception
	{
		final BufferedImage image = new BufferedImage(300, 120, BufferedImage.TYPE_INT_RGB);
		final Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(40, 40, 40));
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		for (OverlayPanel overlay : client.get(OverlayManager.class).getOverlays())
		{
			overlay.render(graphics);
		}
		graphics.dispose();
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		System.out.println("info box written to " + file);
	}
}
