package gg.normetro.basics.minigames.toader;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.List;
import net.runelite.api.ChatMessageType;
import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;
import stub.Host;
import stub.World;

class SquireToadKillerTest
{
	/** At the swamp, inside the planting area, with the bubbles and a swamp toad about. */
	private static World swamp()
	{
		World world = world();
		world.local.position = new WorldPoint(2330, 3057, 0);
		GameObject bubbles = new GameObject();
		bubbles.id = 684;
		bubbles.name = "Swamp bubbles";
		bubbles.position = new WorldPoint(2333, 3062, 0);
		world.objects.add(bubbles);
		world.npcs.add(npc(1473, "Swamp toad", 2335, 3058));
		return world;
	}

	private static List<String> log(World world)
	{
		return world.actions.stream().map(World.Action::toString).toList();
	}

	@Test
	void refillsEmptyBellowsAtTheBubbles() throws Exception
	{
		World world = swamp();
		world.inventory.add(item(2871, "Ogre bellows"));
		Squire.start(world, "SquireToadKiller");
		ticks(1);
		assertEquals(List.of("1 useOn Ogre bellows Swamp bubbles"), log(world));
	}

	@Test
	void inflatesASwampToadWithFilledBellows() throws Exception
	{
		World world = swamp();
		world.inventory.add(item(2871, "Ogre bellows"));
		world.inventory.add(item(2873, "Ogre bellows (2)"));
		Squire.start(world, "SquireToadKiller");
		ticks(1);
		assertEquals(List.of("1 useOn Ogre bellows (2) Swamp toad"), log(world));
	}

	@Test
	void plantsTheBloatedToadInsteadOfInflatingAnother() throws Exception
	{
		World world = swamp();
		world.inventory.add(item(2875, "Bloated toad", "Drop"));
		world.inventory.add(item(2873, "Ogre bellows (2)"));
		Squire.start(world, "SquireToadKiller");
		ticks(1);
		assertEquals(List.of("1 interact Bloated toad null"), log(world));
	}

	@Test
	void attackAndPluckFindNoChompyUnderTheNamesTheyCompute() throws Exception
	{
		World world = world();
		world.npcs.add(npc(1475, "Chompy bird", 3202, 3200));
		world.npcs.get(0).actions = new String[]{"Attack"};
		world.npcs.add(npc(1476, "Chompy bird", 3201, 3200));
		world.npcs.get(1).actions = new String[]{"Pluck"};
		Squire.start(world, "SquireToadKiller");
		ticks(2);
		assertTrue(world.actions.isEmpty());
	}

	@Test
	void countsNoKillWhileTheCountedMessageIsNull() throws Exception
	{
		SquireToadKiller killer = (SquireToadKiller) Squire.start(world(), "SquireToadKiller").get(0);
		Squire.tick(new ChatMessage(ChatMessageType.GAMEMESSAGE, "A game message."));
		assertEquals(0, killer.getKillCount());
	}

	@Test
	void overlayShowsItsFiveLines() throws Exception
	{
		World world = swamp();
		world.inventory.add(item(2875, "Bloated toad", "Drop"));
		SquireToadKiller killer = (SquireToadKiller) Squire.start(world, "SquireToadKiller").get(0);
		ticks(1);
		assertEquals("Planting bait", killer.getManager().getCurrentTask());
		Dimension size = Host.get(OverlayManager.class).getOverlays().get(0)
			.render(new BufferedImage(765, 503, BufferedImage.TYPE_INT_ARGB).createGraphics());
		assertEquals(278, size.width);
		assertTrue(size.height > 5 * 10);
	}
}
