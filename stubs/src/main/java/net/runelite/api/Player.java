// Stand-in for the game client's API: the local player of the stand-in scene.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Player extends SceneEntity
{
	private boolean moving;
	/**
	 * The animation played now, -1 for none.
	 */
	private int animation = -1;

	public Player(WorldPoint worldLocation)
	{
		super(-1, "Player", worldLocation);
	}

	public boolean isAnimating()
	{
		return animation != -1;
	}
}
