// Stand-in for the game client's API: a tile of the game world.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	/**
	 * Regions are 64 by 64 tiles: the id holds the region's x in its high byte and its y in its low byte.
	 */
	public int getRegionID()
	{
		return (x >> 6) << 8 | (y >> 6);
	}

	/**
	 * The number of steps between two tiles of one plane; another plane is out of reach.
	 */
	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}
}
