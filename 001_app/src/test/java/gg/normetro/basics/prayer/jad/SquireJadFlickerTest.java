package gg.normetro.basics.prayer.jad;

import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.util.List;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import org.junit.jupiter.api.Test;
import stub.World;

class SquireJadFlickerTest
{
	@Test
	void flicksTheOffensivePrayersAndTheProtectionEveryOtherTick() throws Exception
	{
		World world = world();
		world.prayers.add(Prayer.PIETY);
		Squire.start(world, "SquireJadFlicker");
		ticks(3);
		assertEquals(List.of("1 toggle PIETY off", "1 toggle PIETY on", "1 toggle PROTECT_FROM_MAGIC on",
			"3 toggle PIETY off", "3 toggle PIETY on", "3 toggle PROTECT_FROM_MAGIC off", "3 toggle PROTECT_FROM_MAGIC on"),
			world.actions.stream().map(World.Action::toString).toList());
	}

	@Test
	void theSwitchOnJadsRangedAnimationStopsAtItsHiddenName() throws Exception
	{
		// The name that marks Jad is a hidden string that the code makes null: the name check throws, which the
		// event bus logs, so the protection stays Protect from Magic.
		World world = world();
		NPC jad = npc(3127, "Jad", 3205, 3200);
		jad.animation = 2652;
		world.npcs.add(jad);
		Squire.start(world, "SquireJadFlicker");
		Squire.tick(new AnimationChanged(jad));
		ticks(4);
		assertTrue(world.actions("toggle").stream().noneMatch(a -> a.target().equals("PROTECT_FROM_MISSILES")));
		assertEquals(3, world.actions.stream().filter(a -> a.target().equals("PROTECT_FROM_MAGIC")
			&& a.argument().equals("on")).count());
	}
}
