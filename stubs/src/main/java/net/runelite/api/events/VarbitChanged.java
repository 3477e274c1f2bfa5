// Stand-in for the game client's API: the event that a variable of the game changed.
package net.runelite.api.events;

import lombok.Value;

@Value
public class VarbitChanged
{
	int varpId;
}
