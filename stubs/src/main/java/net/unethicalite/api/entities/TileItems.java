// Stand-in for the game API: looks up the items lying on the ground of the stand-in scene.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.Scene;
import net.runelite.api.TileItem;

public class TileItems
{
	public static TileItem getNearest(Predicate<TileItem> filter)
	{
		return Scene.current().nearest(Scene.current().getGroundItems(), filter);
	}
}
