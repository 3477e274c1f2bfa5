package plunder;

import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.game.Vars;

public enum FloorState
{
	ROOM_ONE,
	ROOM_TWO,
	ROOM_THREE,
	ROOM_FOUR,
	ROOM_FIVE,
	ROOM_SIX,
	ROOM_SEVEN,
	ROOM_EIGHT;

	// Varbit holding the room the player is in, 0 outside the minigame
	private static final int ROOM_VARBIT = 2377;
	// Varbit holding the player's thieving level
	private static final int THIEVING_LEVEL_VARBIT = 2376;

	// Every floor lies in the plunder region 7749
	private static final RectangularArea PLUNDER_AREA = new RectangularArea(1920, 4416, 1983, 4479);

	public static FloorState current()
	{
		final int room = Vars.getBit(ROOM_VARBIT);
		if (room < 1 || room > values().length)
		{
			return null;
		}
		return values()[room - 1];
	}

	/**
	 * True when the run may go on to the next floor: this is not the last floor and the thieving level reaches the next floor's.
	 */
	public static boolean isCleared()
	{
		final FloorState current = current();
		return current != ROOM_EIGHT && Vars.getBit(THIEVING_LEVEL_VARBIT) >= current.next().requiredLevel();
	}

	public RectangularArea getArea()
	{
		return PLUNDER_AREA;
	}

	private FloorState next()
	{
		return values()[ordinal() + 1];
	}

	// Floor n asks for level 11 + 10n: 21 for the first, 91 for the eighth
	private int requiredLevel()
	{
		return 21 + 10 * ordinal();
	}
}
