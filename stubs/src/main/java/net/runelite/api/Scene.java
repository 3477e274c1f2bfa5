// Stand-in for the game itself: one scene that the stand-in client and game API read, laid out by the
// example or a test, with a log of what was done in it.
package net.runelite.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Scene
{
	private static Scene current = new Scene();

	private final Map<Integer, Integer> varbits = new HashMap<>();
	private Player localPlayer = new Player(new WorldPoint(3200, 3200, 0));
	private final List<NPC> npcs = new ArrayList<>();
	private final List<TileObject> objects = new ArrayList<>();
	private final List<TileItem> groundItems = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private int health = 99;
	private boolean poisoned;
	private boolean runEnabled;
	private int runEnergy = 100;
	/**
	 * What was done: each interaction as "name: action", each walk as its destination.
	 */
	private final List<String> log = new ArrayList<>();

	public static Scene current()
	{
		return current;
	}

	/**
	 * Lays out a new, empty scene in place of the current one.
	 */
	public static Scene reset()
	{
		current = new Scene();
		return current;
	}

	public int getVarbit(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public Scene setVarbit(int varbit, int value)
	{
		varbits.put(varbit, value);
		return this;
	}

	/**
	 * The entity closest to the local player among those that match.
	 */
	public <T extends SceneEntity> T nearest(Collection<T> entities, Predicate<? super T> filter)
	{
		final WorldPoint at = localPlayer.getWorldLocation();
		return entities.stream()
				.filter(filter)
				.min(Comparator.comparingInt(entity -> at.distanceTo(entity.getWorldLocation())))
				.orElse(null);
	}
}
