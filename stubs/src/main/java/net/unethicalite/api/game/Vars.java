// Stand-in for the game API: the varbits of the stand-in scene.
package net.unethicalite.api.game;

import net.runelite.api.Scene;

public class Vars
{
	public static int getBit(int varbit)
	{
		return Scene.current().getVarbit(varbit);
	}
}
