// Stand-in for the game API: the inventory of the stand-in scene.
package net.unethicalite.api.items;

import java.util.function.Predicate;

import net.runelite.api.Item;
import net.runelite.api.Scene;

public class Inventory
{
	private static final int SLOTS = 28;

	public static int getCount(int id)
	{
		return getCount(item -> item.getId() == id);
	}

	public static int getCount(Predicate<Item> filter)
	{
		return (int) Scene.current().getInventory().stream().filter(filter).count();
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return Scene.current().getInventory().stream().filter(filter).findFirst().orElse(null);
	}

	public static boolean isFull()
	{
		return Scene.current().getInventory().size() >= SLOTS;
	}
}
