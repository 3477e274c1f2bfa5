// Stand-in for the game API: the local player's health and poison in the stand-in scene.
package net.unethicalite.api.game;

import net.runelite.api.Scene;

public class Combat
{
	public static int getCurrentHealth()
	{
		return Scene.current().getHealth();
	}

	public static boolean isPoisoned()
	{
		return Scene.current().isPoisoned();
	}
}
