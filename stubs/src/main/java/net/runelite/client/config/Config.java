// Stand-in for the game client's config: the type every config interface extends.
package net.runelite.client.config;

public interface Config
{
}
