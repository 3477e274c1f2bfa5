// Stand-in for the game client's API: the states the game passes through.
package net.runelite.api;

public enum GameState
{
	LOADING
}
