// Stand-in for the game client's API: what every entity of the stand-in scene shares.
package net.runelite.api;

import java.util.Arrays;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public abstract class SceneEntity
{
	private int id;
	private String name;
	private WorldPoint worldLocation;
	/**
	 * Five action slots, null where a slot is empty, as in the game.
	 */
	private String[] actions;

	protected SceneEntity(int id, String name, WorldPoint worldLocation, String... actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = Arrays.copyOf(actions, 5);
	}

	public boolean hasAction(String... wanted)
	{
		for (String action : wanted)
		{
			for (String slot : actions)
			{
				if (Objects.equals(slot, action))
				{
					return true;
				}
			}
		}
		return false;
	}

	public void interact(String action)
	{
		Scene.current().getLog().add(name + ": " + action);
	}
}
