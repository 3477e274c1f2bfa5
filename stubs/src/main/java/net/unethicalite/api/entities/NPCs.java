// Stand-in for the game API: looks up the NPCs of the stand-in scene.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.runelite.api.Scene;

public class NPCs
{
	public static NPC getNearest(int id)
	{
		return getNearest(npc -> npc.getId() == id);
	}

	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Scene.current().nearest(Scene.current().getNpcs(), filter);
	}
}
