// Stand-in for the game client's API: an object standing on a tile of the stand-in scene.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class TileObject extends SceneEntity
{
	/**
	 * The id the object shows now; it differs from the id once the object changed state.
	 */
	private int actualId;
	private boolean reachable = true;

	public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		super(id, name, worldLocation, actions);
		this.actualId = id;
	}
}
