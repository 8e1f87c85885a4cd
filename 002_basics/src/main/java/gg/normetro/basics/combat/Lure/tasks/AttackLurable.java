package gg.normetro.basics.combat.Lure.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.basics.combat.Lure.LureConfig;
import gg.normetro.basics.combat.Lure.LureManager;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@Singleton
@TaskDesc(name = "Attacking lurable", priority = 2, blocking = true)
public class AttackLurable extends Task {
	private final LureConfig config;
	private static String[] actions;
	private static int[] constants;
	static {
		initConstants();
		initActions();
	}
	private static String decrypt(String input, String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int k = constants[0];
		for (char c : input.toCharArray()) output.append((char)(c ^ keyChars[k++ % keyChars.length]));
		return String.valueOf(output);
    }
	private final LureManager manager;

	@Inject
	public AttackLurable(LureManager manager, LureConfig config)
	{
		this.manager = manager;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (0 == (manager.isActive()?1:0))return
				false;
		Player player = Players.getLocal();
		if (null == player)
			return
					false;

		NPC lurableNpc = manager.getLurableNpc(0!=(1), player.getInteracting() instanceof NPC ? (NPC) player.getInteracting() : null);
		if (null == lurableNpc) return
				false;
		int[] is = new int[1];
		is[0] = config.tagging();
		if (0 == (Equipment.contains(is)?1:0) && 0 != (Inventory.contains(is)?1:0))
		{
			int[] is2 = new int[1];
			is2[0] = config.tagging();
			Item one = Inventory.getFirst(is2);
			one.interact(actions[0]);
			return false;
		}
		else
			lurableNpc.interact(actions[1]);

		return
				true;
	}

	private static void initConstants()
	{
		constants = new int[3];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 2;
	}

	private static void initActions()
	{
		actions = new String[2];
		actions[0] = decrypt("", "");
		actions[1] = decrypt("", "");
	}
}
