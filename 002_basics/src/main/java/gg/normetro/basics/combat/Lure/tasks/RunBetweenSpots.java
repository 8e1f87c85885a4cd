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
	private static String decrypt(String input, String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int k = constants[0];
		for (char c : input.toCharArray()) output.append((char)(c ^ keyChars[k++ % keyChars.length]));
		return String.valueOf(output);
    }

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
		if (null == lureManager.getLurableNpc(0 != (0), null))
		{
			if (0 == (configMonster.getStartPoint()
					.equals(player.getWorldLocation())?1:0))
				Movement.walkTo(configMonster.getStartPoint());
			int[] is = new int[1];
			is[0] = config.primaryWeaponID();
			if (0 == (Equipment.contains(is)?1:0))
			{
				int[] is1 = new int[1];
				is1[0] = config.primaryWeaponID();
				if (0!=(Inventory.contains(is1)?1:0))
				{
					int[] is2 = new int[1];
					is2[0] = config.primaryWeaponID();
					Inventory.getFirst(is2)
							.interact(actions[0]);
				}
			}

			if (0!=(config.usingSecondary()?1:0))
			{
				int[] is1 = new int[1];
				is1[0] = config.secondaryWeaponID();
				if (0 == (Equipment.contains(is1)?1:0))
				{
					int[] is2 = new int[1];
					is2[0] = config.secondaryWeaponID();
					if (0!=(Inventory.contains(is2)?1:0))
					{
						int[] is3 = new int[1];
						is3[0] = config.secondaryWeaponID();
						Inventory.getFirst(is3)
								.interact(actions[1]);
					}
				}
			}
			return
					!(0 == 0);
		}
		WorldPoint destination = Movement.getDestination();
		if (null == destination)
		{
			Movement.walkTo(0 != (player.getWorldLocation()
					.equals(configMonster.getStartPoint())?1:0) ? configMonster.getEndPoint() : configMonster.getStartPoint());
			return
					true;
		}
		if (0 == (destination.equals(player.getWorldLocation())?1:0) && 0 == configMonster.distanceTo(destination))
			return
					true;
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
		actions[0] = decrypt("", "");
		actions[1] = decrypt("", "");
	}
}
