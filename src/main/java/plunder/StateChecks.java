package plunder;

import net.unethicalite.api.entities.TileObjects;

public class StateChecks
{
	/**
	 * The floor is the current one and an urn not yet searched stands in the scene.
	 */
	public static boolean isUrnState(final FloorState floorState)
	{
		return floorState == FloorState.current() && hasUnsearchedUrn();
	}

	/**
	 * The floor is the current one and every urn has been searched.
	 */
	public static boolean isChestState(final FloorState floorState)
	{
		return floorState == FloorState.current() && !hasUnsearchedUrn();
	}

	private static boolean hasUnsearchedUrn()
	{
		return TileObjects.getNearest(object -> MoveToNextFloorTask.floorObjectIds.contains(object.getActualId())) != null;
	}
}
