/*
 * Drives whole cycles through client.tick() and reads which task acted and what it logged, so each
 * test also depends on the higher-priority tasks declining first.
 */
package plunder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class TasksTest extends PluginTest
{
	@Test
	void consumingEatsAtLowHealthThenSitsOutFourCycles()
	{
		outside();
		carryFood(config.foodID(), 1);
		scene.setHealth(config.eatAt() + 1);
		client.tick();
		// At eatAt + 1, no task acts at all.
		assertTrue(scene.getLog().isEmpty());

		scene.setHealth(config.eatAt() - 1);
		client.tick();
		assertEquals("Consuming", currentTask());
		assertTrue(did("Lobster"));
		for (int cycle = 0; cycle < 4; cycle++)
		{
			client.tick();
		}
		// After eating, four more ticks add nothing to the log and the next one adds a second
		// entry.
		assertEquals(1, scene.getLog().size());
		client.tick();
		assertEquals(2, scene.getLog().size());
	}

	@Test
	void consumingDrinksAntipoisonWhenPoisonedBeforeAnyPoisonChange()
	{
		outside();
		carryFoodAndAntipoison();
		scene.setPoisoned(true);
		client.tick();
		assertEquals("Consuming", currentTask());
		assertTrue(did("Antipoison(4)"));
		// The scene stays poisoned, so a direct run acts again instead of waiting.
		assertTrue(instance(plunder.tasks.ConsumeTask.class).run());
	}

	@Test
	void enteringPyramidEntersTheEntranceUnlessTheMummyIsInView()
	{
		outside();
		scene.getObjects().add(new GameObject(26622, "Pyramid entrance", new WorldPoint(3297, 2788, 0), "Search", "Enter"));
		mummy();
		client.tick();
		// With the mummy in view, the entrance is left alone.
		assertFalse(did("Pyramid entrance"));

		scene.getNpcs().clear();
		// The log is cleared so the check below sees only this tick's action.
		scene.getLog().clear();
		client.tick();
		assertEquals("Entering Pyramid", currentTask());
		assertEquals(List.of("Pyramid entrance: Enter"), scene.getLog());
	}

	@Test
	void startingMinigameTurnsRunOnAndTalksToTheMummy()
	{
		outside();
		mummy();
		scene.setRunEnergy(21);
		// The current room is set beforehand to show that starting the minigame resets it to 0.
		instance(PlunderTracker.class).setCurrentRoom(2);
		client.tick();
		assertEquals("Starting Minigame", currentTask());
		assertTrue(did("Guardian mummy"));
		assertTrue(scene.isRunEnabled());
		assertEquals(0, instance(PlunderTracker.class).getCurrentRoom());
	}

	@Test
	void findingMummyWalksToThePyramidOnlyWithFoodAndAntipoison()
	{
		outside();
		carryFood(config.foodID(), 3);
		client.tick();
		// Food alone is not enough: nothing happens until antipoison is carried too.
		assertTrue(scene.getLog().isEmpty());

		carryFoodAndAntipoison();
		client.tick();
		assertEquals("Finding Mummy", currentTask());
		assertEquals(List.of("walk to " + new WorldPoint(3289, 2802, 0)), scene.getLog());
	}

	@Test
	void lootingSceptreWithNothingOnTheGroundLetsTheCycleGoOn()
	{
		outside();
		carryFoodAndAntipoison();
		scene.setHealth(config.eatAt() - 1);
		client.tick();
		// The cycle is expected to reach Consuming, so every task ahead of it has to return false
		// here.
		assertEquals("Consuming", currentTask());
	}

	@Test
	void passingTrapLooksForTheTrapOnlyWithTheTrapVarbitInTheRegion()
	{
		final PassingTrapTask task = instance(PassingTrapTask.class);
		onFloor(1);
		urn();
		assertFalse(task.run());

		scene.setVarbit(2365, 1);
		scene.getLocalPlayer().setWorldLocation(TOWN);
		// Trap varbit 2365 at 1, but with the player outside the plunder area the task still gives
		// false.
		assertFalse(task.run());

		scene.getLocalPlayer().setWorldLocation(FLOOR);
		// The trap's hidden name gives null: the look-up that follows the checks fails on it
		assertThrows(NullPointerException.class, task::run);
	}

	@Test
	void plunderingSarcophagusOnlyWithItsToggleAndNotWhileOpening()
	{
		onFloor(1);
		sarcophagus();
		client.tick();
		assertFalse(did("Sarcophagus"));

		set("plunderSarcophagusOne", true);
		scene.getLocalPlayer().setAnimation(4344);
		// With the toggle on but the player in animation 4344, the sarcophagus is not opened; at
		// -1 it is.
		client.tick();
		assertFalse(did("Sarcophagus"));

		scene.getLocalPlayer().setAnimation(-1);
		client.tick();
		assertEquals("Plundering Sarcophagus", currentTask());
		assertTrue(did("Sarcophagus"));
	}

	@Test
	void plunderingUrnsSearchesAReachableUrnWhenItsFloorAllowsIt()
	{
		final PlunderingUrnsTask task = instance(PlunderingUrnsTask.class);
		onFloor(3);
		urn().setReachable(false);
		// An urn that is not reachable is ignored.
		assertFalse(task.run());

		urn();
		set("plunderUrnsThree", false);
		// A reachable urn with floor 3's toggle off is still refused.
		assertFalse(task.run());

		set("plunderUrnsThree", true);
		assertTrue(task.run());
		// One run makes exactly one action.
		assertEquals(1, scene.getLog().size());
		assertTrue(did("Urn"));
	}

	@Test
	void movingToNextFloorSearchesUrnsOnAFloorOnlyWhenItsToggleIsOn()
	{
		scene.setVarbit(2375, 1).setVarbit(2376, 50);
		scene.getLocalPlayer().setWorldLocation(FLOOR);
		urn();
		// No room varbit is set here, and the test expects no task to act.
		client.tick();
		assertTrue(scene.getLog().isEmpty());

		onFloor(1);
		set("plunderUrnsOne", false);
		client.tick();
		assertFalse(did("Urn"));

		set("plunderUrnsOne", true);
		// With the toggle on, Moving to next floor is the task that searches the urn.
		client.tick();
		assertEquals("Moving to next floor", currentTask());
		assertTrue(did("Urn"));
	}
}
