/*
 * Runs one step of an aggression reset for ResetPlugin on each call. Once one configured delay has
 * passed since the plugin's last reset, the player walks to the plugin's safe tile and waits there
 * for a second delay. The player then walks back to the start position, and plugin.reset() is
 * called. While any NPC still targets the player, the reset pauses, and that NPC is attacked
 * whenever it stands adjacent. Only resetStartMillis persists between calls; timing and tiles are
 * read from the plugin on each call.
 */
package app.tasks;

import gg.normetro.basics.combat.AgroReset.ResetPlugin;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Resetting aggro")
public class AggroResetTask extends Task {
	private static int[] intConstants;
	private final ResetPlugin plugin;
	private static String[] stringConstants;
	private long resetStartMillis;

	static {
		// intConstants must be filled first, because initStringConstants sizes and indexes
		// stringConstants with it.
		initIntConstants();
		initStringConstants();
	}

	@Inject
	public AggroResetTask(ResetPlugin plugin) {
		// -1 marks that the wait on the safe tile has not started.
		this.resetStartMillis = -1L;
		this.plugin = plugin;
	}

	@Override
	public boolean run() {
		// Without a recorded reset time there is nothing to measure against, so the call exits
		// early.
		if (isZero(plugin.hasResetTime() ? 1 : 0)) {
			return intConstants[0] != 0;
		}
		// Elapsed time must reach the delay at index intConstants[0]. For example, 10,000 ms
		// elapsed against a 15,000 ms delay compares negative, so the call waits.
		long diffMillis = System.currentTimeMillis() - plugin.getLastResetMillis();
		if (isNegative(compareLongs(diffMillis, plugin.getDelays()[intConstants[0]]))) {
			return intConstants[0] != 0;
		}
		WorldPoint safeTile = plugin.getSafeTile();
		Player me = Players.getLocal();
		// A safe tile is required, and no command is issued while the player is still moving.
		if (!isNotNull(safeTile) || !isZero(me.isMoving() ? 1 : 0)) {
			return intConstants[0] != 0;
		}
		// A player already interacting while standing on the start position is left to carry on.
		if (isNotNull(me.getInteracting()) && isNonZero(plugin.getStartPosition().equals(me.getWorldLocation()) ? 1 : 0)) {
			return intConstants[0] != 0;
		}
		// Only NPCs whose interaction target is this same Player object and that offer the action
		// in stringConstants[1] count.
		List<NPC> targets = NPCs.getAll(npc -> {
			boolean isInteractingWithMe = isSameRef(npc.getInteracting(), me);
			if (isInteractingWithMe) {
				boolean hasInteractAction = npc.hasAction(new String[] { stringConstants[intConstants[1]] });
				return (hasInteractAction ? 1 : 0) != 0;
			}
			return (intConstants[0] != 0);
		});
		// An NPC still targets the player: fight back when it is adjacent
		if (isZero(targets.isEmpty() ? 1 : 0)) {
			NPC target = targets.get(intConstants[0]);
			// A hypotenuse distance of at most 1.0 admits only the same tile and orthogonal
			// neighbours. A diagonal neighbour is about 1.41 away and is not attacked.
			if (isNotNull(target) && isNonPositive(compareFloats(target.getWorldLocation().distanceTo2DHypotenuse(me.getWorldLocation()), 1.0f))) {
				target.interact(stringConstants[intConstants[0]]);
			}
			// This returns whether or not an attack was issued, so the walk to the safe tile waits
			// until no NPC targets the player.
			return intConstants[0] != 0;
		}
		// Wait on the safe tile for the second delay, then walk back to the start position
		if (isNonZero(safeTile.equals(me.getWorldLocation()) ? 1 : 0)) {
			// The first call on the safe tile only records the time. Later calls compare against
			// the delay at index 1.
			if (isZero(compareLongs(resetStartMillis, -1L))) {
				resetStartMillis = System.currentTimeMillis();
				return intConstants[0] != 0;
			}
			long timeSinceStarted = System.currentTimeMillis() - resetStartMillis;
			if (isNegative(compareLongs(timeSinceStarted, plugin.getDelays()[intConstants[1]]))) {
				return intConstants[0] != 0;
			}
			// plugin.reset() follows the walk command, and the timer returns to -1 so the next
			// visit to the safe tile starts a fresh wait.
			Movement.walk(plugin.getStartPosition());
			plugin.reset();
			resetStartMillis = -1L;
		} else {
			Movement.walk(safeTile);
		}
		// intConstants[1] is 1, so any call that issues a walk returns true.
		return intConstants[1] != 0;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNegative(int value) {
		return value < 0;
	}

	private static boolean isNonPositive(int value) {
		return value <= 0;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isSameRef(Object first, Object second) {
		return first == second;
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[2]];
		stringConstants[intConstants[0]] = decryptString("", "");
		stringConstants[intConstants[1]] = decryptString("", "");
	}

	/**
	 * This is a three-way compare returning -1, 0 or 1, so callers test only the sign. NaN fails
	 * both tests and yields 1.
	 */
	private static int compareFloats(float a, float b) {
		if (a < b) {
			return -1;
		} else if (a == b) {
			return 0;
		} else {
			return 1;
		}
	}

	private static int compareLongs(long a, long b) {
		if (a < b) {
			return -1;
		} else if (a == b) {
			return 0;
		} else {
			return 1;
		}
	}

	private static void initIntConstants() {
		intConstants = new int[3];
		intConstants[0] = (0x1e ^ 0x22 ^ (0x6e ^ 0x75)) & (0x58 ^ 0x17 ^ (0xc0 ^ 0xa8) ^ -" ".length());
		intConstants[1] = 1;
		intConstants[2] = 2;
	}

	/**
	 * Hashes the key with the named digest and uses the hash as the key for the named cipher in
	 * mode 2, which is Cipher.DECRYPT_MODE. It then decrypts the Base64 input as UTF-8 text. Any
	 * exception prints its stack trace and yields null.
	 */
	private static String decryptString(String encrypted, String key) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[2], secretKey);
			byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
			byte[] decrypted = cipher.doFinal(decoded);
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
