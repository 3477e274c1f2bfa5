// Stand-in for the game client's API: a non-player character of the stand-in scene.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class NPC extends SceneEntity
{
	private SceneEntity interacting;

	public NPC(int id, String name, WorldPoint worldLocation, String... actions)
	{
		super(id, name, worldLocation, actions);
	}
}
