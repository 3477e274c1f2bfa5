// Stand-in for the game API: a rectangle of tiles on every plane.
package net.unethicalite.api.coords;

import lombok.Value;

import net.runelite.api.SceneEntity;
import net.runelite.api.coords.WorldPoint;

@Value
public class RectangularArea
{
	int minX;
	int minY;
	int maxX;
	int maxY;

	public boolean contains(SceneEntity entity)
	{
		final WorldPoint point = entity.getWorldLocation();
		return point.getX() >= minX && point.getX() <= maxX && point.getY() >= minY && point.getY() <= maxY;
	}
}
