package gg.normetro.basics.ectofuntus;

import static gg.normetro.basics.TestWorld.booth;
import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.awt.image.BufferedImage;
import java.util.List;
import net.runelite.api.GameObject;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.ExperienceGained;
import net.unethicalite.api.events.InventoryChanged;
import org.junit.jupiter.api.Test;
import stub.Host;
import stub.World;

class SquireEctoTest
{
	private static final WorldPoint ALTAR_ROOM = new WorldPoint(3659, 3518, 0);

	private static List<String> log(World world)
	{
		return world.actions.stream().map(a -> a.tick() + " " + a.action() + " " + a.target() + " " + a.argument()).toList();
	}

	/** The ectofuntus's ground floor with the ectophial and the given items. */
	private static World ecto(int... ids)
	{
		World world = world();
		world.local.position = ALTAR_ROOM;
		world.inventory.add(item(4251, "Ectophial"));
		for (int id : ids)
		{
			world.inventory.add(item(id, "Item " + id));
		}
		return world;
	}

	/** Hidden names are null here: only a nameless object or NPC carries one. */
	private static GameObject nameless(int x, int y, int plane)
	{
		GameObject object = new GameObject();
		object.position = new WorldPoint(x, y, plane);
		return object;
	}

	@Test
	void travelsToTheBankAndOpensIt() throws Exception
	{
		World world = ecto(1931, 1925);
		world.objects.add(booth(3689, 3467));
		Squire.start(world, "SquireEcto");
		ticks(2);
		assertEquals(List.of("2 toggle Run on", "2 walk WorldPoint(x=3688, y=3467, plane=0) "), log(world));

		world.local.position = new WorldPoint(3690, 3468, 0);
		ticks(1);
		assertEquals("3 open Bank ", log(world).get(2));
	}

	@Test
	void teleportsWithTheRingThenOpensTheBankOnArrival() throws Exception
	{
		World world = ecto(1931, 1925, 2552);
		world.config.put("ectofuntus.bankItem", "RING_OF_DUELING");
		world.objects.add(booth(2444, 3083));
		Squire.start(world, "SquireEcto");
		ticks(2);
		assertEquals("2 interact Item 2552 Castle Wars", log(world).get(1));

		world.local.position = new WorldPoint(2441, 3090, 0);
		ticks(3);
		assertEquals(List.of("2 toggle Run on", "2 interact Item 2552 Castle Wars", "5 open Bank "), log(world).subList(0, 3));
	}

	@Test
	void banksThePrayLoadoutWhenTheBankHoldsBonemealAndSlime() throws Exception
	{
		World world = world();
		world.bankOpen = true;
		world.bank.add(item(4286, "Bucket of slime"));
		world.bank.add(item(4255, "Bonemeal"));
		world.bank.forEach(i -> i.quantity = 13);
		BankLoadout pray = new BankLoadout();
		pray.name = "Pray";
		pray.inventorySetup.ids = new int[]{4286, 4255};
		pray.inventorySetup.quantities = new int[]{13, 13};
		world.bankLoadouts.add(pray);
		world.config.put("ectofuntus.prayLoadout", "Pray");
		Squire.start(world, "SquireEcto");
		ticks(1);
		assertEquals(List.of("1 deposit inventory all", "1 withdraw Bucket of slime 13", "1 withdraw Bonemeal 13", "1 close Bank "),
			log(world));
	}

	@Test
	void grindBonesClimbsToTheGrinderAndStopsThereAtItsHiddenPipe() throws Exception
	{
		// The stairs' name is hidden (null): a nameless object is climbed with the other hidden action, "".
		World world = ecto(526, 1931);
		world.objects.add(nameless(3666, 3518, 0));
		Squire.start(world, "SquireEcto");
		ticks(1);
		assertEquals(List.of("1 interact null "), log(world));

		// Upstairs the pipe needs a hidden action (null) that no object has: the grinding cycle does not start.
		world.local.position = new WorldPoint(3659, 3524, 1);
		ticks(2);
		assertEquals(1, world.actions.size());
	}

	@Test
	void collectSlimeWalksToThePoolWithEmptyBuckets() throws Exception
	{
		World world = ecto(1925);
		Squire.start(world, "SquireEcto");
		ticks(1);
		assertEquals(List.of("1 walk WorldPoint(x=3683, y=9888, plane=0) "), log(world));
	}

	@Test
	void praysAtTheAltarAndContinuesItsDialog() throws Exception
	{
		// The altar's name and action are hidden (null).
		World world = ecto(4255, 4286);
		world.objects.add(nameless(3659, 3517, 0));
		Squire.start(world, "SquireEcto");
		ticks(1);
		world.dialogContinue = true;
		ticks(1);
		assertEquals(List.of("1 interact null null", "2 continue Dialog "), log(world));
	}

	@Test
	void overlayCountsPrayerDropsAndBonemealGroundUpstairs() throws Exception
	{
		World world = world();
		world.local.position = new WorldPoint(3659, 3524, 1);
		SquireEcto plugin = (SquireEcto) Squire.start(world, "SquireEcto").get(0);
		Squire.tick(new ExperienceGained(Skill.PRAYER), new ExperienceGained(Skill.ATTACK),
			new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 4255), new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 526));
		assertEquals(1, plugin.getRemainingBones());
		assertEquals(1, plugin.getOfferedBones());
		assertEquals(0, plugin.getPrayerProgress());

		world.local.position = new WorldPoint(3683, 9888, 0);
		Squire.tick(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 4286));
		assertEquals(1, plugin.getPrayerProgress());
		assertNotNull(Host.get(OverlayManager.class).getOverlays().get(0)
			.render(new BufferedImage(765, 503, BufferedImage.TYPE_INT_ARGB).createGraphics()));

		Squire.stop();
		assertTrue(Host.get(OverlayManager.class).getOverlays().isEmpty());
	}
}
