/*
 * Runs a Pyramid Plunder task plugin. On start it registers the plunder tracker on the event bus,
 * adds the info-box overlay, prints the first entry of its string table and builds the inventory
 * setup; on stop it unregisters the tracker and removes the overlay. Every config change rebuilds
 * the inventory setup, so the food and anti-poison requirements follow the current settings.
 * tasks() gives the parent plugin the task classes as classes, not instances.
 */
package gg.normetro.thieving;

import com.google.inject.Provides;

import plunder.EnterPyramidTask;
import plunder.FoodConsumer;
import plunder.MoveToNextFloorTask;
import plunder.PassingTrapTask;
import plunder.PlunderTracker;
import plunder.PlunderingChestTask;
import plunder.PlunderingSarcophagusTask;
import plunder.PlunderingUrnsTask;
import plunder.FindMummyTask;
import plunder.SceptreLooter;
import plunder.StartMinigameTask;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.thieving.overlay.PlunderInfoBox;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import lombok.Getter;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@PluginDescriptor(
		name = "Squire Pyramid Plunder",
		enabledByDefault = false
)
public class SquirePlunder extends SquirePlugin
{
	@Inject private EventBus eventBus;
	@Inject private PlunderInfoBox infoBox;
	@Inject private PlunderTracker subscriber;
	@Inject private SquirePlunderConfig config;
	@Inject private OverlayManager overlayManager;

	/**
	 * Filled once by the static initializer, so it is ready before onStart reads index 0.
	 */
	private static String[] strings;

	@Getter
	private InventorySetup inventorySetup;

	static
	{
		strings = new String[1];
		strings[0] = decodeXor("", "");
	}

	// Base64-decodes the input, then XORs each character with the repeating key.
	private static String decodeXor(String encoded, String key)
	{
		// The decoded bytes are turned back into UTF-8 text first, so the XOR works on chars
		// rather than raw bytes.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
		{
			// The key index wraps by modulo so a short key repeats; with a 3-char key, the fifth
			// char (index 4) uses keyChars[1].
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}

	@Provides
	SquirePlunderConfig provideConfig(final ConfigManager configManager)
	{
		return configManager.getConfig(SquirePlunderConfig.class);
	}

	@Override
	protected void onStart()
	{
		// Registering here and unregistering in onStop means the tracker gets events only while
		// the plugin runs.
		eventBus.register(subscriber);
		overlayManager.add(infoBox);
		System.out.println(strings[0]);
		refreshInventorySetup();
	}

	@Override
	protected void onStop()
	{
		eventBus.unregister(subscriber);
		overlayManager.remove(infoBox);
	}

	@Subscribe
	public void onConfigChanged(ConfigChanged event)
	{
		refreshInventorySetup();
	}

	private void refreshInventorySetup()
	{
		// A new setup replaces the old one, so an item whose amount is set back to 0 drops out
		// instead of lingering from an earlier config.
		inventorySetup = new InventorySetup();
		// An amount of 0 turns a requirement off; food is matched by its configured item id.
		if (config.foodAmount() != 0)
		{
			inventorySetup.add(
					config.foodID(),
					config.foodAmount());
		}
		if (config.antiAmount() != 0)
		{
			// Anti-poison is matched by name prefix, so every item whose name begins with the
			// configured text counts toward the amount.
			inventorySetup.add(
					item -> item.getName().startsWith(config.antiPoison()),
					config.antiAmount());
		}
	}

	@Override
	protected Class<?>[] tasks()
	{
		return new Class[]{
				FoodConsumer.class,
				EnterPyramidTask.class,
				StartMinigameTask.class,
				FindMummyTask.class,
				SceptreLooter.class,
				PassingTrapTask.class,
				PlunderingSarcophagusTask.class,
				PlunderingChestTask.class,
				PlunderingUrnsTask.class,
				MoveToNextFloorTask.class
		};
	}
}
