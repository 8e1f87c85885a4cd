/*
 * Moves the player to the configured bank and opens it, one step per call, while the shared ecto
 * flag is on. Each call returns false when the flag is off or the bank is already open, and turns
 * running on above 20 energy. It then teleports with the configured item, walks, or opens the bank
 * once the distance is 7 or less.
 */
package app.tasks;

import gg.normetro.basics.ectofuntus.SquireEcto;
import gg.normetro.basics.ectofuntus.SquireEctoConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Traverse to bank", priority = 10)
public class TraverseToBankTask extends Task {

	static {
		initIntConstants();
	}

	private static int[] intConstants;

	private final SquireEcto ecto;
	private final SquireEctoConfig config;

	private BankLocation bankLocation;

	@Inject
	public TraverseToBankTask(SquireEcto ecto, SquireEctoConfig config) {
		this.ecto = ecto;
		this.config = config;
	}

	@Override
	public boolean run() {
		if (isZero(ecto.isActive() ? 1 : 0)) {
			return intConstants[0] != 0;
		}

		if (isNonZero(Bank.isOpen() ? 1 : 0)) {
			return intConstants[0] != 0;
		}

		// Running is switched on only when energy exceeds 20 and it is off, so this step never
		// turns it off.
		if (isGreaterThan(Movement.getRunEnergy(), intConstants[1])
				&& isZero(Movement.isRunEnabled() ? 1 : 0)) {
			Movement.toggleRun();
		}

		// Not walkable from here: use the configured teleport item until the bank is within walking distance
		if (isZero(config.bankItem().isWalkable() ? 1 : 0)
				&& isGreaterThan(Players.getLocal().distanceTo(config.bankItem().getLocation()), intConstants[4])) {
			// Returns false without moving when the teleport item is missing. Otherwise it uses
			// the configured action, sleeps, and returns true so the next call checks the distance
			// again.
			Item item = Inventory.getFirst(config.bankItem().getTeleportItem());
			if (isNull(item)) {
				return intConstants[0] != 0;
			}

			item.interact(config.bankItem().getTeleportAction());
			sleep(intConstants[2]);
			return intConstants[3] != 0;
		}

		// A distance of 8 or more sets a walking destination. At 7 or less the result of
		// Bank.open() becomes the task's result.
		if (isGreaterThan(Players.getLocal().distanceTo(config.bankItem().getLocation()),
				intConstants[4])) {
			Movement.setDestination(config.bankItem().getLocation());
			return intConstants[3] != 0;
		}

		return Bank.open();
	}

	private static boolean isZero(final int x) {
		return x == 0;
	}

	private static boolean isNonZero(final int x) {
		return x != 0;
	}

	private static boolean isNull(final Object obj) {
		return obj == null;
	}

	private static boolean isGreaterThan(final int x, final int y) {
		return x > y;
	}

	private static void initIntConstants() {
		intConstants = new int[5];
		intConstants[0] = 0;
		intConstants[1] = 20;
		intConstants[2] = 2;
		intConstants[3] = 1;
		intConstants[4] = 7;
	}
}
