package gg.normetro.basics.magic;

import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.normetro.client.Squire;
import java.lang.reflect.Field;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import org.junit.jupiter.api.Test;
import stub.World;

class MageArenaOneTest
{
	@Test
	void castsTheConfiguredSpellOnTheOpponentThatAttacksWhileIdle() throws Exception
	{
		// The opponent's action and name are hidden strings: the NPC carries the values that the code computes.
		Field field = MageArenaOne.class.getDeclaredField("lookupStrings");
		field.setAccessible(true);
		String[] hidden = (String[]) field.get(null);
		World world = world();
		world.levels.put(Skill.MAGIC, 60);
		NPC opponent = npc(1, hidden[1], 3203, 3200);
		opponent.actions = new String[]{hidden[0]};
		opponent.target = "Squire";
		world.npcs.add(opponent);
		world.config.put("magearenaone.spell", "SARADOMIN_STRIKE");
		Squire.start(world, "MageArenaOne");
		ticks(1);
		world.local.animation = 811;
		ticks(1);
		assertEquals(1, world.actions("cast").size(), "no cast while animating");
		assertEquals("SARADOMIN_STRIKE", world.actions("cast").get(0).target());
		assertEquals(hidden[1], world.actions("cast").get(0).argument());
	}
}
