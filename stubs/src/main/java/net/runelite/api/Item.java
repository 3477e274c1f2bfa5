// Stand-in for the game client's API: an item in the inventory of the stand-in scene.
package net.runelite.api;

public class Item extends SceneEntity
{
	public Item(int id, String name, String... actions)
	{
		super(id, name, null, actions);
	}
}
