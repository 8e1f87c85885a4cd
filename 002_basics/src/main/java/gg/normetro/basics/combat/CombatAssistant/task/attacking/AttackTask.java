package gg.normetro.basics.combat.CombatAssistant.task.attacking;

import gg.normetro.basics.combat.CombatAssistant.CombatAssistant;
import gg.normetro.basics.combat.CombatAssistant.CombatAssistantConfig;
import gg.normetro.client.plugins.fw.Task;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.movement.Movement;

public class AttackTask extends Task
{
	private final CombatAssistant plugin;
	private final CombatAssistantConfig config;

	@Inject
	public AttackTask(CombatAssistant plugin, CombatAssistantConfig config)
	{
		this.plugin = plugin;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if ((isZero(Movement.shouldWalk() ? 1 : 0))) return false;
		if ((isNonNull(plugin.getCurrentNPC()))) return false;

		if ((isNonNull(plugin.getCurrentNPC()) && isEqual(plugin.getCurrentNPC().getHealthRatio(), constants[1])))
		{
		}

		if ((isNonNull(Players.getLocal().getInteracting())))
		{
			plugin.setCurrentNPC(Players.getLocal().getInteracting() instanceof NPC ? (NPC) Players.getLocal().getInteracting() : null);

			System.out.println("Setting current NPC to " + Players.getLocal().getInteracting().getName());
			return false;
		}

		NPC npc = Combat.getAttackableNPC(candidate -> (isNonZero(candidate.getName().equals(config.npcName()) ? 1 : 0) && lessOrEqual(candidate.distanceTo(Players.getLocal()), config.npcDistance())));
		if (isNonNull(npc))
		{
			System.out.println("Attacking: " + npc.getName());
			npc.interact(decodedStrings[0]);
		}

		return true;
	}

	/**
	 * Verify the given object isn't null
	 */
	private static boolean isNonNull(final Object value)
	{
		return value != null;
	}

	/**
	 * Verify the given integer is 0
	 */
	private static boolean isZero(final int value)
	{
		return value == 0;
	}

	/**
	 * Verify the given integer is not 0
	 */
	private static boolean isNonZero(final int value)
	{
		return value != 0;
	}

	/**
	 * Verify the two given integers are equal
	 */
	private static boolean isEqual(final int left, final int right)
	{
		return left == right;
	}






	private static boolean lessOrEqual(final int value, final int limit) {
		return value <= limit;
	}
	private static int[] constants;
	private static String[] decodedStrings;
	static {
		initConstants();
		initStrings();

	}

	private static void initStrings() {
		AttackTask.decodedStrings = new String[constants[2]];
		AttackTask.decodedStrings[constants[0]] = decryptDes("", "");
	}

	private static String decryptDes(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[4], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	private static void initConstants() {
		constants = new int[5];
		constants[0] = (0x35 ^ 0xE) & ~(0xBF ^ 0x84);
		constants[1] = -" ".length();
		constants[2] = " ".length();
		constants[3] = (23 + 76 - 42 + 91 ^ 85 + 89 - 135 + 117);
		constants[4] = "  ".length();
	}
}
