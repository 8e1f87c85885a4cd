/*
 * Walks the player back and forth between the start and end points of the configured LureTarget
 * while a lurable NPC exists. Each run call first tries to switch run on. With no lurable NPC it
 * walks back to the start point, re-wields the primary weapon and, if enabled, the secondary
 * weapon from the inventory, and returns false. Otherwise it picks the next leg from Movement's
 * current destination and returns true.
 */
package gg.normetro.basics.combat.Lure.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.combat.Lure.LureConfig;
import gg.normetro.basics.combat.Lure.LureManager;
import app.tasks.LureTarget;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Running")
public class RunBetweenSpots extends Task {
	private final LureConfig config;
	private static int[] constants;
	static {
		// Order matters, because decodeXor in initActions reads constants[0], which initConstants
		// sets.
		initConstants();
		initActions();
	}
	private static boolean isAtMost(int first , int second ) {
		return first <= second;
	}
	private static boolean isLessThan(int first , int second ) {
		return first < second;
	}
	private final LureManager lureManager;
	private static String[] actions;

	@Inject
	public RunBetweenSpots(LureManager lureManager, LureConfig config)
	{
		this.lureManager = lureManager;
		this.config = config;
	}
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		for (char c : encoded.toCharArray()) output.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
		return String.valueOf(output);
    }

	/**
	 * The threshold is inclusive: at 15 energy or less run is left as it is, and at 16 or more run
	 * is switched on if it is off. Both paths return false.
	 */
	private boolean enableRun()
	{
		if (isAtMost(Movement.getRunEnergy(), constants[2]))
			return
					!(0 == 0);
		if (0 == (Movement.isRunEnabled()?1:0))
			Movement.toggleRun();
		return
				0!=(0);
	}

	@Override
	public boolean run()
	{
		if (0 == (lureManager.isActive()?1:0))
			return
					false;
		if (0!=(enableRun()?1:0))
			return
					true;
		Player player = Players.getLocal();
		if (null == player)
			return
					false;

		LureTarget configMonster = lureManager.getConfigMonster();
		// Passes false and a null NPC, unlike the attack task, which passes true and the player's
		// interaction target.
		if (null == lureManager.getLurableNpc(0 != (0), null))
		{
			if (0 == (configMonster.getStartPoint()
					.equals(player.getWorldLocation())?1:0))
				Movement.walkTo(configMonster.getStartPoint());
			int[] primaryIds = new int[1];
			primaryIds[0] = config.primaryWeaponID();
			// A weapon is wielded only when it is absent from equipment and present in the
			// inventory; the first matching inventory item gets actions[0].
			if (0 == (Equipment.contains(primaryIds)?1:0))
			{
				int[] primaryCarriedIds = new int[1];
				primaryCarriedIds[0] = config.primaryWeaponID();
				if (0!=(Inventory.contains(primaryCarriedIds)?1:0))
				{
					int[] primaryWieldIds = new int[1];
					primaryWieldIds[0] = config.primaryWeaponID();
					Inventory.getFirst(primaryWieldIds)
							.interact(actions[0]);
				}
			}

			// Mirrors the primary weapon steps but uses actions[1], and is skipped unless
			// usingSecondary is set.
			if (0!=(config.usingSecondary()?1:0))
			{
				int[] secondaryIds = new int[1];
				secondaryIds[0] = config.secondaryWeaponID();
				if (0 == (Equipment.contains(secondaryIds)?1:0))
				{
					int[] secondaryCarriedIds = new int[1];
					secondaryCarriedIds[0] = config.secondaryWeaponID();
					if (0!=(Inventory.contains(secondaryCarriedIds)?1:0))
					{
						int[] secondaryWieldIds = new int[1];
						secondaryWieldIds[0] = config.secondaryWeaponID();
						Inventory.getFirst(secondaryWieldIds)
								.interact(actions[1]);
					}
				}
			}
			return
					!(0 == 0);
		}
		// With no walk in progress, the leg is chosen from the player's position: standing on the
		// start point sends the player to the end point, and anywhere else sends them to the
		// start.
		WorldPoint destination = Movement.getDestination();
		if (null == destination)
		{
			Movement.walkTo(0 != (player.getWorldLocation()
					.equals(configMonster.getStartPoint())?1:0) ? configMonster.getEndPoint() : configMonster.getStartPoint());
			return
					true;
		}
		// While the player is not yet on the destination and the target reports zero distance to
		// it, the current walk is kept and no new path is issued.
		if (0 == (destination.equals(player.getWorldLocation())?1:0) && 0 == configMonster.distanceTo(destination))
			return
					true;
		// Otherwise the leg is flipped from the current destination: heading to the start means
		// the next walk goes to the end, and any other destination means walking back to the
		// start.
		if (0 != (configMonster.getStartPoint()
				.equals(destination)?1:0))
			Movement.walkTo(configMonster.getEndPoint());
		else
			Movement.walkTo(configMonster.getStartPoint());

		return
				true;
	}

	private static void initConstants()
	{
		constants = new int[4];
		constants[0] = (70 + 30 - 63 + 94 ^ 124 + 171 - 160 + 56) & (89 + 66 - 108 + 112 ^ 124 + 83 - 58 + 14 ^ -" ".length());
		constants[1] = " ".length();
		// run energy at or below which run is not toggled on
		constants[2] = 15;
		constants[3] = "  ".length();
	}

	private static void initActions()
	{
		actions = new String[2];
		actions[0] = decodeXor("", "");
		actions[1] = decodeXor("", "");
	}
}
