/*
 * Runs the "SquireRangingGuild" script in a stub world set up at the guild and checks what it
 * does. Each test builds that world, starts the script by name, then either advances it by ticks
 * or feeds it inventory events. It then compares the recorded action log or the walk destination.
 */
package gg.normetro.basics.rangingguild;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.normetro.client.Squire;
import java.util.List;
import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.events.InventoryChanged;
import org.junit.jupiter.api.Test;
import stub.World;

class SquireRangingGuildTest
{
	/**
	 * The player stands at (2672,3420), so the Judge at (2670,3418) is 2 tiles away by the larger
	 * axis. The target object is 9 tiles east and 6 north. One bronze arrow (id 882) with a
	 * "Wield" action is in the inventory.
	 */
	private static World guild()
	{
		World world = world();
		world.local.position = new WorldPoint(2672, 3420, 0);
		world.npcs.add(npc(6070, "Judge", 2670, 3418));
		GameObject target = new GameObject();
		target.id = 11663;
		target.name = "Target";
		target.position = new WorldPoint(2681, 3426, 0);
		world.objects.add(target);
		world.inventory.add(item(882, "Bronze arrow", "Wield"));
		return world;
	}

	/**
	 * Drops the first recorded action, so expectations list only what follows it. Each entry reads
	 * as the tick, the verb, the target and the argument, for example "2 interact Judge null".
	 */
	private static List<String> log(World world)
	{
		return world.actions.stream().skip(1).map(World.Action::toString).toList();
	}

	@Test
	void continuesTheJudgesDialogThenTalksToHimToPay() throws Exception
	{
		World world = guild();
		world.dialogContinue = true;
		Squire.start(world, "SquireRangingGuild");
		ticks(2);
		// The dialog takes the whole of tick 1, continued through the four listed steps. Only on
		// tick 2 does the script talk to the Judge.
		assertEquals(List.of("1 continue Dialog NPC_CONTINUE,CHAT_OPTION_ONE,PLAYER_CONTINUE,NPC_CONTINUE",
			"2 interact Judge null"), log(world));
	}

	@Test
	void walksToTheJudgeWhenHeIsNotInReach() throws Exception
	{
		World world = guild();
		// With no NPCs loaded the Judge cannot be found, so the script sets a walk destination at
		// his tile, (2670,3418), instead.
		world.npcs.clear();
		Squire.start(world, "SquireRangingGuild");
		ticks(1);
		assertEquals(new WorldPoint(2670, 3418, 0), world.destination);
	}

	@Test
	void shootsTheTargetOnceTheArrowsArriveAndPaysAgainWhenTheRoundIsBought() throws Exception
	{
		World world = guild();
		Squire.start(world, "SquireRangingGuild");
		// No ticks run in this test. The arrow event gives the arrow interaction and the shot at
		// the target, both logged at tick 1. The second item event leads to the Judge interaction
		// at tick 2.
		Squire.tick(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 882));
		Squire.tick(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 1464));
		assertEquals(List.of("1 interact Bronze arrow null", "1 interact Target null", "2 interact Judge null"), log(world));
	}
}
