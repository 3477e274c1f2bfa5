// Stand-in for the game client's API: the event that an item appeared on the ground.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.TileItem;

@Value
public class ItemSpawned
{
	TileItem item;
}
