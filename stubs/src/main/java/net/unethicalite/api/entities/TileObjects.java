// Stand-in for the game API: looks up the tile objects of the stand-in scene.
package net.unethicalite.api.entities;

import java.util.Objects;
import java.util.function.Predicate;

import net.runelite.api.Scene;
import net.runelite.api.TileObject;

public class TileObjects
{
	public static TileObject getNearest(String name)
	{
		return getNearest(object -> Objects.equals(object.getName(), name));
	}

	public static TileObject getNearest(int id)
	{
		return getNearest(object -> object.getId() == id);
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Scene.current().nearest(Scene.current().getObjects(), filter);
	}
}
