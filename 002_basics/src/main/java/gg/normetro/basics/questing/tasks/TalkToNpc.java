/*
 * A blocking, priority-10 task handles a talk step. It walks to the step's NPC, then either uses a
 * required item on the NPC or interacts with it by a stored action name. run checks in order that
 * no dialog is open, that the step type matches, that the NPC exists, that none of three other
 * stored values match, and that walking is allowed. The attempts counter is the only instance
 * state: it caps walking at five tries and resets when an interaction is issued. The static
 * initializer builds ints before strings, because the decoders read ints.
 */
package gg.normetro.basics.questing.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.questing.SquireQuestHelper;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
		name = "Talking to NPC",
		priority = 10,
		blocking = true
)
public class TalkToNpc extends Task {
	private final SquireQuestHelper questHelper;
	/**
	 * Counts consecutive walk attempts; it persists between run calls.
	 */
	private int attempts = 0;

	@Inject
	public TalkToNpc(SquireQuestHelper questHelper) {
		this.questHelper = questHelper;
	}

	@Override
	public boolean run() {
        // While a dialog is open, this task steps aside.
        if (isNonZero(Dialog.isOpen() ? 1 : 0))
        {
            return false;
        }

        if (isZero(this.questHelper.getStepType().equals(strings[0]) ? 1 : 0))
        {
            return false;
        }

		final NPC npc = this.questHelper.getStepNpc();
		if (isNull(npc))
		{
			// For a missing NPC, the helper's handleMissingObject result is returned unchanged.
			return this.questHelper.handleMissingObject();
		}

		// A match on any of the three stored strings makes the task decline.
		if (isNonZero(this.questHelper.matchesAny(strings[1], strings[2], strings[3]) ? 1 : 0))
        {
            return false;
        }

		if (isZero(Movement.shouldWalk() ? 1 : 0))
		{
			return false;
		}

		// Attempts 0 through 4 each walk and raise the counter. Once it reaches 5, later calls
		// skip walking and try the item or the interaction even when the NPC is not interactable.
		if (isZero(Reachable.isInteractable(npc) ? 1 : 0) && isLessThan(this.attempts, 5))
		{
			attempts += 1;
			Movement.walkTo(npc);
			sleep(4);
			return true;
		}

		final List<Integer> requirements = this.questHelper.getStepItemIds();
		// An empty id list skips item use. Otherwise the first inventory item whose id is listed
		// is used on the NPC, and attempts is left as is on that path.
		if (isZero(requirements.isEmpty() ? 1 : 0))
		{
			final Item required = Inventory.getFirst(item -> requirements.contains(item.getId()));
			if (isNotNull(required))
			{
				required.useOn(npc);
				sleep(4);
				return true;
			}
		}

		// The reset gives the next approach five fresh walking tries.
		attempts = 0;
		npc.interact(strings[4]);
		sleep(4);
		return true;
	}

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }
	private static String[] strings;
	private static int[] ints;

	static {
		// ints must exist first, because every string decoder indexes into it.
		initInts();
		initStrings();
	}
	private static void initInts() {
		ints = new int[7];

		// Any value ANDed with 0 is 0, so this entry is 0; decodeXor uses it as its starting
		// index.
		ints[0] = (0 & ~0 & ~(~1 & ~1));

		ints[1] = 3;

		ints[2] = 1;

		ints[3] = 2;

		ints[4] = 5;

		ints[5] = 4;

		ints[6] = 8;

	}private static void initStrings() {
		strings = new String[5];

		strings[0] = decryptDesHashed("", "");

		strings[1] = decryptDesHashed("", "");

		strings[2] = decodeXor("", "");

		strings[3] = decryptCipher("", "");

		strings[4] = decryptDesHashed("", "");

	}

	private static String decryptCipher(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			// ints[3] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(ints[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}

		return null;
	}

	// DES decryption of Base64 input, keyed by the first 8 bytes of a digest of the key
	private static String decryptDesHashed(String encoded, String key) {
		try {
			// ints[6] is 8, the length of a DES key in bytes.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[6]), "DES");

			Cipher cipher = Cipher.getInstance("DES");

			cipher.init(ints[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return null;
	}

	// Base64-decodes the input and XORs it with the repeating key
	private static String decodeXor(String encoded, String key) {
		// The input is Base64-decoded and read as UTF-8 first, so the XOR runs per char rather
		// than per byte.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = ints[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = ints[0];
		while (isLessThan(index, length)) {
			char current = chars[index];
			int keyLength = keyChars.length;
			// The key index wraps by modulo: with a 3-char key, positions run 0, 1, 2, 0, 1, and
			// so on.
			int keyPosition = keyIndex % keyLength;
			char keyChar = keyChars[keyPosition];
			// XOR is its own inverse, so applying the same key again restores the input.
			current ^= keyChar;
			result.append(current);
			int next = index + 1;
			keyIndex += 1;
			index = next;
		}

		return String.valueOf(result);
	}

}
