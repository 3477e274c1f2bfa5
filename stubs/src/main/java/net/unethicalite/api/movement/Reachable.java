// Stand-in for the game API: whether the local player can reach an object of the stand-in scene.
package net.unethicalite.api.movement;

import net.runelite.api.TileObject;

public class Reachable
{
	public static boolean isInteractable(TileObject object)
	{
		return object.isReachable();
	}
}
