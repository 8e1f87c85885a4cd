/*
 * Checks the AutoEat plugin's use of boosting potions, food and prayer restores for a player whose
 * hitpoints, prayer and attack levels are set per test. Each test starts the plugin on a fresh
 * fighter world, ticks it and reads the recorded actions.
 */
package gg.normetro.basics.combat.AutoEater;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import net.runelite.api.Skill;
import org.junit.jupiter.api.Test;
import stub.World;

class AutoEatTest
{
	/**
	 * Gives the player base attack 70, the given boosted hitpoints and prayer, a shark, a prayer
	 * potion and a combat potion, with boost potions switched on.
	 */
	private World fighter(int hp, int prayer)
	{
		World world = world();
		world.levels.put(Skill.ATTACK, 70);
		world.boosted.put(Skill.HITPOINTS, hp);
		world.boosted.put(Skill.PRAYER, prayer);
		world.inventory.add(item(385, "Shark", "Eat", "Drop"));
		world.inventory.add(item(2434, "Prayer potion(4)", "Drink", "Drop"));
		world.inventory.add(item(12695, "Super combat potion(4)", "Drink", "Drop"));
		world.config.put("autoeat.drinkBoostPotions", "true");
		return world;
	}

	@Test
	void drinksABoostingPotionOnlyWhileAnNpcTargetsThePlayer() throws Exception
	{
		World world = fighter(99, 99);
		world.npcs.add(npc(655, "Goblin", 3201, 3200));
		Squire.start(world, "AutoEat");
		ticks(1);
		assertTrue(world.actions.isEmpty(), "out of combat: no boost");

		// Pointing the NPC at "Squire" makes the player count as targeted, and one tick then
		// drinks the combat potion and nothing else.
		world.npcs.get(0).target = "Squire";
		ticks(1);
		assertEquals("Super combat potion(4)", world.actions.get(0).target());
		assertEquals(1, world.actions.size());
	}

	@Test
	void noBoostWhileTheBoostedLevelIsAboveTheShareLeft() throws Exception
	{
		World world = fighter(99, 99);
		world.local.target = "Goblin";
		// Boosted attack, strength and defence of 90 over a base of 70 each is 20 levels up, which
		// the test expects to hold back any boost.
		world.boosted.put(Skill.ATTACK, 90);
		world.boosted.put(Skill.STRENGTH, 90);
		world.boosted.put(Skill.DEFENCE, 90);
		world.levels.put(Skill.STRENGTH, 70);
		world.levels.put(Skill.DEFENCE, 70);
		Squire.start(world, "AutoEat");
		ticks(1);
		assertTrue(world.actions.isEmpty());
	}

	@Test
	void eatingAndPrayerStopAtTheirHiddenStrings() throws Exception
	{
		// The food action and the prayer potion names are hidden strings that the code makes null:
		// no food matches, and the prayer check throws, which the event bus logs.
		World world = fighter(10, 5);
		Squire.start(world, "AutoEat");
		ticks(1);
		assertTrue(world.actions.isEmpty());
	}
}
