/*
 * Checks the plugin's wiring rather than its tasks: what start registers and stop removes, the
 * inventory setup rebuilt on config changes, the info box's drawn text, and which spawned objects
 * PlunderTracker keeps. Events are posted straight to the EventBus, so the tracker is tested
 * without ticking.
 */
package plunder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.withSettings;

import gg.normetro.api.InventorySetup;
import gg.normetro.thieving.overlay.PlunderInfoBox;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;
import org.mockito.AdditionalAnswers;
import org.mockito.ArgumentCaptor;

class SquirePlunderTest extends PluginTest
{
	@Test
	void startRegistersTrackerAndInfoBoxAndStopTakesThemOff() throws Exception
	{
		final PlunderTracker tracker = instance(PlunderTracker.class);
		final List<InventorySetup.Entry> entries = plugin.getInventorySetup().getEntries();
		// The food entry comes first and the antipoison entry second, each with its configured
		// amount.
		assertEquals(2, entries.size());
		assertTrue(entries.get(0).getItem().test(new Item(config.foodID(), "Lobster")));
		assertEquals(config.foodAmount(), entries.get(0).getAmount());
		assertTrue(entries.get(1).getItem().test(new Item(2446, "Antipoison(4)")));
		assertEquals(config.antiAmount(), entries.get(1).getAmount());

		final List<?> overlays = client.get(OverlayManager.class).getOverlays();
		assertTrue(overlays.get(0) instanceof PlunderInfoBox);
		onFloor(1);
		// On floor 1, a spawned urn reaches the tracker through the event bus.
		client.get(EventBus.class).post(new GameObjectSpawned(urn()));
		assertEquals(1, tracker.getSpawnedObjects().size());

		client.stop();
		client.get(EventBus.class).post(new GameObjectSpawned(urn()));
		assertEquals(1, tracker.getSpawnedObjects().size());
		// The overlays list was fetched before stop and is expected to be emptied, so
		// OverlayManager has to clear the same list it returned; the second spawn is not counted
		// because the tracker is off the bus.
		assertTrue(overlays.isEmpty());
	}

	@Test
	void configChangeRebuildsInventorySetup()
	{
		set("foodAmount", 4);
		assertEquals(4, plugin.getInventorySetup().getEntries().get(0).getAmount());

		set("antiAmount", 0);
		// Setting antiAmount to 0 drops the antipoison entry, and setting foodAmount to 0 then
		// leaves none.
		assertEquals(1, plugin.getInventorySetup().getEntries().size());
		set("foodAmount", 0);
		assertTrue(plugin.getInventorySetup().getEntries().isEmpty());
	}

	@Test
	void infoBoxRendersElapsedTimeCountAndCurrentTask()
	{
		outside();
		carryFoodAndAntipoison();
		// This tick runs Finding Mummy, the name the info box is expected to show.
		client.tick();
		instance(PlunderTracker.class).setSelectedRoom(3);

		final Graphics2D real = new BufferedImage(300, 120, BufferedImage.TYPE_INT_RGB).createGraphics();
		// The mock passes every call to a real image's Graphics2D, so rendering works while
		// drawString calls are recorded.
		final Graphics2D graphics = mock(Graphics2D.class, withSettings().defaultAnswer(AdditionalAnswers.delegatesTo(real)));
		client.get(OverlayManager.class).getOverlays().get(0).render(graphics);

		final ArgumentCaptor<String> drawn = ArgumentCaptor.forClass(String.class);
		verify(graphics, atLeastOnce()).drawString(drawn.capture(), anyInt(), anyInt());
		// Elapsed time is drawn as hours, minutes and seconds and stays under ten seconds in a
		// test.
		assertTrue(drawn.getAllValues().stream().anyMatch(text -> text.matches("00:00:0\\d")), drawn.getAllValues().toString());
		assertTrue(drawn.getAllValues().contains("3"));
		assertTrue(drawn.getAllValues().contains("Finding Mummy"));
	}

	@Test
	void trackerKeepsUrnsOnTheFloorUntilTheNextLoad()
	{
		final PlunderTracker tracker = instance(PlunderTracker.class);
		final EventBus eventBus = client.get(EventBus.class);
		onFloor(2);
		final GameObject urn = urn();
		eventBus.post(new GameObjectSpawned(urn));
		eventBus.post(new GameObjectSpawned(sarcophagus()));
		// The sarcophagus spawned too, but only the urn is tracked.
		assertEquals(List.of(urn), tracker.getSpawnedObjects());

		scene.getLocalPlayer().setWorldLocation(new WorldPoint(1990, 4450, 0));
		eventBus.post(new GameObjectSpawned(urn()));
		// At x 1990 the player is past the plunder area's east edge of 1983, so this urn is not
		// added.
		assertEquals(1, tracker.getSpawnedObjects().size());

		eventBus.post(new GameStateChanged(GameState.LOADING));
		assertTrue(tracker.getSpawnedObjects().isEmpty());
	}
}
