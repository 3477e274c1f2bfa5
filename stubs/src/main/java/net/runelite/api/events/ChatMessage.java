// Stand-in for the game client's API: the event that a chat message arrived.
package net.runelite.api.events;

import lombok.Value;

@Value
public class ChatMessage
{
	String message;
}
