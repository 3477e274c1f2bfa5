// Stand-in for the game client's API: the event of one game tick, which the plug-in framework runs on.
package net.runelite.api.events;

public class GameTick
{
}
