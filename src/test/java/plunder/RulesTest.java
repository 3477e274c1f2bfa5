/*
 * Calls single tasks, FloorState and PlunderTracker directly rather than through ticks, so each
 * check sees one rule without the task order in between.
 */
package plunder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Predicate;

import net.runelite.api.NPC;

import org.junit.jupiter.api.Test;

class RulesTest extends PluginTest
{
	@Test
	void plunderTaskWaitsOutsideTheMinigameAndOnTheTrap()
	{
		final PlunderingUrnsTask task = instance(PlunderingUrnsTask.class);
		onFloor(1);
		urn();
		// With the minigame varbit back at 0, the urn task refuses even though an urn is present.
		scene.setVarbit(2375, 0);
		assertFalse(task.run());

		scene.setVarbit(2375, 1).setVarbit(2365, 1);
		assertFalse(task.run());
		// An empty log shows neither refusal interacted with anything.
		assertTrue(scene.getLog().isEmpty());
	}

	@Test
	void plunderTaskTurnsRunOnAboveItsThresholdsAndWaitsWhileWalking()
	{
		final PlunderingUrnsTask task = instance(PlunderingUrnsTask.class);
		onFloor(1);
		urn();
		scene.setRunEnergy(26);
		task.run();
		assertTrue(scene.isRunEnabled());

		scene.setRunEnabled(false);
		// Energy 26 turned run on, but 25 with the player moving does not, and the moving player
		// makes the task return false.
		scene.setRunEnergy(25);
		scene.getLocalPlayer().setMoving(true);
		assertFalse(task.run());
		assertFalse(scene.isRunEnabled());

		final NPC attacker = mummy();
		attacker.setInteracting(scene.getLocalPlayer());
		// With an NPC interacting with the player, the test expects energy 5 to still refuse and 6
		// to act and turn run on.
		scene.setRunEnergy(5);
		assertFalse(task.run());
		scene.setRunEnergy(6);
		assertTrue(task.run());
		assertTrue(scene.isRunEnabled());
	}

	@Test
	void floorStateFollowsTheRoomVarbit()
	{
		assertNull(FloorState.current());
		scene.setVarbit(2377, 1);
		assertEquals(FloorState.ROOM_ONE, FloorState.current());
		scene.setVarbit(2377, 8);
		assertEquals(FloorState.ROOM_EIGHT, FloorState.current());
		scene.setVarbit(2377, 9);
		// Nine is past the eight floors, so current() gives null, the same as before any room was
		// set.
		assertNull(FloorState.current());
	}

	@Test
	void runGoesOnOnlyBelowTheLastFloorAndAtTheNextFloorsLevel()
	{
		scene.setVarbit(2377, 8).setVarbit(2376, 99);
		assertFalse(FloorState.isCleared());

		// Floor 1 goes on only at the second floor's level, 21 + 10 × 1 = 31: 30 fails and 31
		// passes.
		scene.setVarbit(2377, 1).setVarbit(2376, 30);
		assertFalse(FloorState.isCleared());
		scene.setVarbit(2376, 31);
		assertTrue(FloorState.isCleared());
	}

	@Test
	void eachFloorReadsItsOwnToggles()
	{
		final PlunderTracker tracker = instance(PlunderTracker.class);
		final String[] numbers = {"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight"};
		check(tracker::canPlunderUrn, "plunderUrns", numbers);
		check(tracker::canPlunderChest, "plunderChest", numbers);
		check(tracker::canPlunderSarcophagus, "plunderSarcophagus", numbers);
	}

	/**
	 * With every toggle of the kind off, turns each floor's on in turn: that floor alone may be plundered.
	 */
	private void check(Predicate<FloorState> canPlunder, String prefix, String[] numbers)
	{
		// All toggles of the kind go off first, so only the one turned on can make canPlunder
		// true.
		for (FloorState floor : FloorState.values())
		{
			set(prefix + numbers[floor.ordinal()], false);
		}
		for (FloorState floor : FloorState.values())
		{
			set(prefix + numbers[floor.ordinal()], true);
			for (FloorState other : FloorState.values())
			{
				assertEquals(other == floor, canPlunder.test(other), prefix + numbers[floor.ordinal()] + " on, " + other);
			}
			set(prefix + numbers[floor.ordinal()], false);
		}
	}
}
