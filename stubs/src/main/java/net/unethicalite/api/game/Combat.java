// Stand-in for the game client's API.
package net.unethicalite.api.game;

import java.util.function.Predicate;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import stub.World;

public class Combat
{
	public static int getCurrentHealth()
	{
		return World.get().boosted(Skill.HITPOINTS);
	}

	public static int getMissingHealth()
	{
		return Math.max(0, World.get().level(Skill.HITPOINTS) - getCurrentHealth());
	}

	public static boolean isPoisoned()
	{
		return World.get().poisoned;
	}

	public static int getSpecEnergy()
	{
		return World.get().specEnergy;
	}

	public static boolean isSpecEnabled()
	{
		return World.get().specEnabled;
	}

	public static void toggleSpec()
	{
		World world = World.get();
		world.specEnabled = !world.specEnabled;
		world.act("toggle", "Special attack", world.specEnabled ? "on" : "off");
	}

	/** The nearest matching NPC that is alive and fights no one but the local player. */
	public static NPC getAttackableNPC(Predicate<NPC> filter)
	{
		World world = World.get();
		return world.nearest(world.npcs, filter.and(n -> !n.isDead() && (n.getInteracting() == null || n.getInteracting() == world.local)));
	}
}
