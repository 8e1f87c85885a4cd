/*
 * Walks the player back to the tile recorded before looting, but only when the safespot option is
 * on. run stops while the player moves or already stands on that tile. It walks only when the
 * recorded tile is set and lies inside the loaded scene.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.loot.LooterConfig;
import gg.normetro.basics.loot.SquireLooter;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Walking back to tile before loot", priority = -100)

public class WalkBackTask extends Task
{

	private final SquireLooter looter;
	private final LooterConfig config;

	@Inject
	public WalkBackTask(SquireLooter looter, LooterConfig config)
	{
		this.looter = looter;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (isZero(config.safespot() ? 1 : 0))
		{
			return false;
		}

		final Player self = Players.getLocal();

		if (isNonZero(self.isMoving() ? 1 : 0))
		{
			return false;
		}

		// A null recorded tile makes equals return false, so that case goes on to the null check
		// below instead of ending here.
		if (isNonZero(self.getWorldLocation().equals(looter.getBeforeLootLocation()) ? 1 : 0))
		{
			return false;
		}

		if (isNotNull(looter.getBeforeLootLocation()))
		{
			// A recorded tile outside the current scene is not walked to, and the run returns
			// false.
			if (!isZero(looter.getBeforeLootLocation().isInScene(Static.getClient()) ? 1 : 0))
			{
				Movement.walkTo(looter.getBeforeLootLocation());
				"".length();
				// Once the walk starts the task sleeps and reports true; later runs see the player
				// moving and return false until the walk ends.
				sleep(constants[1]);
				return true;
			}
		}
		return false;
	}

	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	private static void initConstants() {
		constants = new int[3];
		constants[0] = ((130 + 191 - 114 + 20 ^ 99 + 132 - 98 + 59)
				& (5 ^ 0x5D ^ (0xD0 ^ 0xAB) ^ -" ".length()));
		constants[1] = (0x7F ^ 0x7B);
		constants[2] = " ".length();
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

	private static boolean isNotNull(final Object value) {
		return value != null;
	}

	private static int[] constants;

	static {
		// Runs at class load, so constants is filled before run reads it.
		initConstants();
	}
}
