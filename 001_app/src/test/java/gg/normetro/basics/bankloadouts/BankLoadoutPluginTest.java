/*
 * Runs the bank loadout plugin end to end on stub worlds started through Squire. Each test clicks
 * a loadout's button on the side panel. It then waits on the plugin's private loadoutFuture, read
 * by reflection, so the withdrawal has ended before the action log and inventory are checked.
 */
package gg.normetro.basics.bankloadouts;

import static gg.normetro.basics.TestWorld.booth;
import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import javax.swing.JButton;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;
import org.junit.jupiter.api.Test;
import stub.Host;
import stub.World;

class BankLoadoutPluginTest
{
	@Test
	void addsTheSidePanelButtonThatListsTheSavedLoadouts() throws Exception
	{
		World world = world();
		world.bankLoadouts.add(loadout("Cerberus"));
		Squire.start(world, "BankLoadoutPlugin");
		NavigationButton nav = Host.get(ClientToolbar.class).getNavigationButtons().get(0);
		assertEquals("Bank Loadouts", nav.getTooltip());
		assertNotNull(nav.getIcon());
		// The panel's buttons follow the order of world.bankLoadouts, so component 0 is the first
		// loadout, which click relies on.
		assertEquals("Cerberus", ((JButton) nav.getPanel().getComponent(0)).getText());
		Squire.stop();
		assertTrue(Host.get(ClientToolbar.class).getNavigationButtons().isEmpty());
	}

	@Test
	void oneClickWithdrawsTheLoadout() throws Exception
	{
		World world = bankWorld();
		world.inventory.add(item(1511, "Logs"));
		world.equipment.add(item(1381, "Staff of air"));
		BankLoadoutPlugin plugin = (BankLoadoutPlugin) Squire.start(world, "BankLoadoutPlugin").get(0);
		click(0);
		pending(plugin).get(10, TimeUnit.SECONDS);
		// skip(1) leaves out the first logged action. The rest fills the rune pouch with death
		// runes outside the bank, then takes the gear and food on a second bank visit.
		assertEquals(List.of("open Bank", "deposit equipment", "deposit inventory", "withdraw Rune pouch", "interact Rune pouch",
				"withdraw Death rune", "close Bank", "useOn Death rune", "open Bank", "deposit inventory", "withdraw Abyssal whip",
				"interact Abyssal whip", "withdraw Shark", "close Bank"),
			world.actions.stream().skip(1).map(a -> a.action() + " " + a.target()).toList());
		// The loadout lists two single sharks, so two of the bank's ten come out.
		assertEquals(2, sharks(world));
	}

	@Test
	void givesUpWhenNoBankOpensAndALaterClickWithdraws() throws Exception
	{
		World world = bankWorld();
		// With no booth the bank cannot open, yet the run still ends and its future completes.
		world.objects.clear();
		BankLoadoutPlugin plugin = (BankLoadoutPlugin) Squire.start(world, "BankLoadoutPlugin").get(0);
		click(0);
		pending(plugin).get(10, TimeUnit.SECONDS);
		assertTrue(world.actions("open").isEmpty());
		world.objects.add(booth(3201, 3201));
		// Once a booth is back, a new click works, so the failed run leaves nothing that blocks
		// it.
		click(0);
		pending(plugin).get(10, TimeUnit.SECONDS);
		assertEquals(2, sharks(world));
	}

	@Test
	void withdrawsGearAndInventoryWhenTheBankHoldsNoRunePouch() throws Exception
	{
		World world = bankWorld();
		// Index 0 is the Rune pouch.
		world.bank.remove(0);
		BankLoadoutPlugin plugin = (BankLoadoutPlugin) Squire.start(world, "BankLoadoutPlugin").get(0);
		click(0);
		pending(plugin).get(10, TimeUnit.SECONDS);
		assertEquals(2, sharks(world));
	}

	@Test
	void aClickWhileTheBankOpensStartsNoSecondRunAndAnotherLoadoutStopsTheFirst() throws Exception
	{
		World world = bankWorld();
		BankLoadout lobsters = loadout("Zulrah");
		lobsters.inventorySetup.ids = new int[]{379};
		world.bankLoadouts.add(lobsters);
		world.bank.add(item(379, "Lobster"));
		BankLoadoutPlugin plugin = (BankLoadoutPlugin) Squire.start(world, "BankLoadoutPlugin").get(0);
		// The first withdrawal is held at its first bank open, before it takes a step.
		CompletableFuture<Void> opening = new CompletableFuture<>();
		CompletableFuture<Void> release = new CompletableFuture<>();
		// Holds the first run inside its first open action. complete returns true only once, so
		// later opens pass straight through.
		world.onAction = a -> {
			if (a.action().equals("open") && opening.complete(null))
			{
				release.join();
			}
		};
		click(0);
		opening.get(10, TimeUnit.SECONDS);
		Future<?> first = pending(plugin);
		click(0);
		// A second click on the same loadout while one is running keeps the same future, so no
		// second run starts.
		assertSame(first, pending(plugin));
		// The other loadout's run goes ahead and finishes while the first is still held.
		click(1);
		pending(plugin).get(10, TimeUnit.SECONDS);
		release.complete(null);
		first.get(10, TimeUnit.SECONDS);
		// Only the whip and the lobster are held, so the released first run adds no shark.
		assertEquals(List.of(4151, 379), world.inventory.stream().map(Item::getId).toList());
		click(0);
		pending(plugin).get(10, TimeUnit.SECONDS);
		// The stopped run does not stand in the way of a fresh click on the same loadout.
		assertEquals(2, sharks(world));
	}

	/** A world at a bank booth whose bank holds the Cerberus loadout. */
	private static World bankWorld()
	{
		World world = world();
		world.bank.addAll(List.of(item(12791, "Rune pouch"), rune(560, "Death rune"), item(4151, "Abyssal whip"), item(385, "Shark")));
		// Index 3 is the Shark, and ten of them cover the two that a loadout takes.
		world.bank.get(3).quantity = 10;
		world.objects.add(booth(3201, 3201));
		world.bankLoadouts.add(loadout("Cerberus"));
		return world;
	}

	/**
	 * Clicks the panel button at that index, and doClick fires its listeners on the calling
	 * thread.
	 */
	private static void click(int loadout)
	{
		((JButton) Host.get(ClientToolbar.class).getNavigationButtons().get(0).getPanel().getComponent(loadout)).doClick();
	}

	/** The withdrawal that the plugin runs for the last click it took. */
	private static Future<?> pending(BankLoadoutPlugin plugin) throws ReflectiveOperationException
	{
		Field field = BankLoadoutPlugin.class.getDeclaredField("loadoutFuture");
		field.setAccessible(true);
		return (Future<?>) field.get(plugin);
	}

	private static long sharks(World world)
	{
		return world.inventory.stream().filter(i -> i.getId() == 385).count();
	}

	private static BankLoadout loadout(String name)
	{
		BankLoadout loadout = new BankLoadout();
		loadout.name = name;
		// Slot 3 is the weapon slot and holds one whip.
		loadout.equipmentSetup.ids[3] = 4151;
		loadout.equipmentSetup.amounts[3] = 1;
		loadout.inventorySetup.ids = new int[]{385, 385};
		loadout.inventorySetup.quantities = new int[]{1, 1};
		// The pouch wants 100 death runes, which the 1000-rune stack made by rune covers.
		loadout.runePouchSetup.runes.put(560, 100);
		return loadout;
	}

	private static Item rune(int id, String name)
	{
		Item rune = item(id, name);
		rune.stackable = true;
		rune.quantity = 1000;
		return rune;
	}
}
