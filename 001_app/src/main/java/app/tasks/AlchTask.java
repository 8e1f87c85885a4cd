/*
 * Casts an alchemy spell on one inventory item per run when stun-alching is active. run checks the
 * StunAlchTeleport state and the config, and in stun-alch-only mode waits for animation id -1. It
 * then picks a noted item, or failing that a slot-matched item, and chooses high or low alchemy
 * from the Magic level. Thresholds and the slot come from the static constants table, which is
 * filled once when the class loads.
 */
package app.tasks;

import gg.normetro.basics.magic.stunalchtp.SquireAlchTeleportConfig;
import gg.normetro.basics.magic.stunalchtp.StunAlchTeleport;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Alching", priority = 2)

public class AlchTask extends Task
{

	private final SquireAlchTeleportConfig alchConfig;
	private final StunAlchTeleport stunAlchTeleport;

	@Inject
	public AlchTask(StunAlchTeleport stunAlchTeleport, SquireAlchTeleportConfig alchConfig)
	{
		this.stunAlchTeleport = stunAlchTeleport;
		this.alchConfig = alchConfig;
	}

	public boolean run()
	{
		// The task bails out only when stun mode is off and the stun-alch-only option is also off;
		// either one being on lets the cast go ahead.
		if (isZero(stunAlchTeleport.getStunEnabled() ? 1 : 0) && isZero(alchConfig.stunAlchOnly() ? 1 : 0))
        {
			return false;
        }

		if (toBool(alchConfig.stunAlchOnly() ? 1 : 0))
		{
			// In stun-alch-only mode the run ends with false unless the local player's animation
			// id equals -1, from constants[1].
			if (isNotEqual(Players.getLocal().getAnimation(), constants[1]))
			{
				return false;
			}
		}

		// Noted items are preferred as targets; the slot fallback below is tried only when none is
		// held, and if it also finds nothing the run returns false.
		Item item = Inventory.getFirst(x -> x.isNoted());
		if (isNull(item))
		{
			// Fall back to whatever item sits in inventory slot 15
			item = Inventory.getFirst(x -> isEqual(x.getSlot(), constants[4]) ? (constants[3] & 1) != 0 : (constants[0] & 1) != 0);
			if (isNull(item))
			{
				return false;
			}
		}

		// High alchemy needs the Magic level to reach the threshold in constants[2]; below it, low
		// alchemy is cast instead.
		final SpellBook.Standard spell = isAtLeast(Skills.getLevel(Skill.MAGIC), constants[2]) ? SpellBook.Standard.HIGH_LEVEL_ALCHEMY : SpellBook.Standard.LOW_LEVEL_ALCHEMY;
		Magic.cast(spell, item);
		// constants[3] is 1, so any run that reaches the cast reports true.
		return constants[3] != 0;
	}

	private static boolean isNull(final Object value) {
		return value == null;
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

	private static boolean toBool(final int value) {
		return value != 0;
	}

	private static boolean isAtLeast(final int value, final int limit) {
		return value >= limit;
	}

	private static boolean isEqual(final int first, final int second) {
		return first == second;
	}

	private static boolean isNotEqual(final int first, final int second) {
		return first != second;
	}

	private static void initConstants() {
		constants = new int[5];
		constants[0] = ((0x9C ^ 0xC3) & ~(0x98 ^ 0xC7));
		constants[1] = -" ".length();
		constants[2] = (0x5F ^ 0x68);
		constants[3] = " ".length();
		constants[4] = (9 ^ 6);
	}

	private static int[] constants;

	static {
		// Runs at class load, so constants is filled before any run call reads it.
		initConstants();
	}
}
