/*
 * Attacks the NPC that the lure manager picks as lurable, first wielding the configured tagging
 * item when it is carried but not worn. run returns false when the manager is inactive, when there
 * is no local player or when no lurable NPC is found. An equip call also returns false and leaves
 * the attack to a later call, while an attack returns true.
 */
package gg.normetro.basics.combat.Lure.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.basics.combat.Lure.LureConfig;
import gg.normetro.basics.combat.Lure.LureManager;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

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
		// initConstants must run first, because decodeXor reads constants[0] as its starting key
		// offset and would hit a null array otherwise.
		initConstants();
		initActions();
	}
	/**
	 * Base64-decodes the UTF-8 input, then XORs each character with the key, cycling through the
	 * key characters from offset constants[0].
	 */
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		for (char c : encoded.toCharArray()) output.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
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

		// Passes true plus the NPC the player is interacting with, or null when the player targets
		// nothing or something that is not an NPC.
		NPC lurableNpc = manager.getLurableNpc(0!=(1), player.getInteracting() instanceof NPC ? (NPC) player.getInteracting() : null);
		if (null == lurableNpc) return
				false;
		int[] taggingIds = new int[1];
		taggingIds[0] = config.tagging();
		// The attack branch also runs when the tagging item is neither worn nor carried.
		if (0 == (Equipment.contains(taggingIds)?1:0) && 0 != (Inventory.contains(taggingIds)?1:0))
		{
			int[] wieldIds = new int[1];
			wieldIds[0] = config.tagging();
			Inventory.getFirst(wieldIds).interact(actions[0]);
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
		actions[0] = decodeXor("", "");
		actions[1] = decodeXor("", "");
	}
}
