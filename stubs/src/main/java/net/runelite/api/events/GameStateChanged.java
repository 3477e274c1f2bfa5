// Stand-in for the game client's API: the event that the game changed its state.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.GameState;

@Value
public class GameStateChanged
{
	GameState gameState;
}
