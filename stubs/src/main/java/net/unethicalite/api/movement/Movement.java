// Stand-in for the game API: the local player's walking and running in the stand-in scene.
package net.unethicalite.api.movement;

import net.runelite.api.Scene;
import net.runelite.api.coords.WorldPoint;

public class Movement
{
	/**
	 * A new walk or interaction is due once the player stands still.
	 */
	public static boolean shouldWalk()
	{
		return !Scene.current().getLocalPlayer().isMoving();
	}

	public static boolean isRunEnabled()
	{
		return Scene.current().isRunEnabled();
	}

	public static void toggleRun()
	{
		Scene.current().setRunEnabled(!Scene.current().isRunEnabled());
	}

	public static int getRunEnergy()
	{
		return Scene.current().getRunEnergy();
	}

	/**
	 * Sets out for the destination; the stand-in logs it. The flag is passed on by the callers and
	 * changes nothing here.
	 */
	public static void walkTo(WorldPoint destination, boolean flag)
	{
		Scene.current().getLog().add("walk to " + destination);
	}
}
