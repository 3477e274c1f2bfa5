// Stand-in for the game client's event that a config value was set.
package net.runelite.client.events;

import lombok.Value;

@Value
public class ConfigChanged
{
	String group;
	String key;
	Object newValue;
}
