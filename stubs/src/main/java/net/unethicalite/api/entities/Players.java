// Stand-in for the game API: the local player of the stand-in scene.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.runelite.api.Scene;

public class Players
{
	public static Player getLocal()
	{
		return Scene.current().getLocalPlayer();
	}
}
