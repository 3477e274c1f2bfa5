// Stand-in for the game client's API: the client reads its varbits from the stand-in scene.
package net.runelite.api;

public class Client
{
	public int getVarbitValue(int varbit)
	{
		return Scene.current().getVarbit(varbit);
	}
}
