/*
 * A task uses one inventory item on another. It acts only when three conditions hold: the step
 * type matches a stored string, the step has exactly two requirements, and every requirement's
 * simple class name equals a second stored string. It then looks up the item ids at positions 0
 * and 1, finds both items in the inventory, and uses the first on the second. Any unmet condition
 * returns false without acting. The only state is the injected helper; the static initializer
 * fills ints before strings, because the decoders read ints.
 */
package gg.normetro.basics.questing.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.questing.SquireQuestHelper;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
		name = "Using item on item",
		priority = 10,
		blocking = true
)
public class UseItemOnItem extends Task {
	private final SquireQuestHelper questHelper;

	@Inject
	public UseItemOnItem(SquireQuestHelper questHelper) {
		this.questHelper = questHelper;
	}

	@Override
	public boolean run() {
		final String stepName = this.questHelper.getStepType();

        // The step type must be non-null, because equals is called on it.
        if (isZero(stepName.equals(strings[0]) ? 1 : 0))
		{
			return false;
		}

		final List<Object> requirements = this.questHelper.getRequirements();
		// Only exactly two requirements qualify; a step with one or three is declined.
		if (isNotEqual(requirements.size(), 2))
		{
			return false;
		}

		// every step requirement has to be of the expected type
		if (isNonZero(requirements.stream().anyMatch(requirement -> isZero(requirement.getClass().getSimpleName().equals(strings[1]) ? 1 : 0)) ? 1 : 0))
		{
			return false;
		}

		// Indexes 0 and 1 follow the requirement order checked above.
		int firstId = this.questHelper.getItemId(0);
		int secondId = this.questHelper.getItemId(1);

		Item first = Inventory.getFirst(firstId);
		Item second = Inventory.getFirst(secondId);

		// If either lookup yields null, an item is absent and nothing is used.
		if (isNull(first) || isNull(second))
		{
			return false;
		}

		// useOn returns nothing here, so true only means the use was issued.
		first.useOn(second);

		return true;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isNotEqual(int left, int right) {
		return left != right;
	}

	private static String[] strings;
	private static int[] ints;

	static {
		initInts();
		initStrings();
	}
	private static void initInts() {
		ints = new int[3];

		// ANDing with 0 gives 0; decodeXor starts both indexes from this entry.
		ints[0] = (0 & ~0 & ~(~1 & ~1));

		ints[1] = 2;

		ints[2] = 1;

	}private static void initStrings() {
		strings = new String[2];

		strings[0] = decodeXor("", "");

		strings[1] = decryptCipher("", "");

	}

	private static String decryptCipher(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			// ints[1] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(ints[1], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}

		return null;
	}

	// Base64-decodes the input and XORs it with the repeating key
	private static String decodeXor(String encoded, String key) {
		// Base64 decoding and UTF-8 reading come before the XOR, which then works on chars.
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
			// Modulo wraps the key: with a 2-char key, positions run 0, 1, 0, 1.
			int keyPosition = keyIndex % keyLength;
			char keyChar = keyChars[keyPosition];
			current ^= keyChar;
			result.append(current);
			int next = index + 1;
			keyIndex += 1;
			index = next;
		}

		return String.valueOf(result);
	}

	private static boolean isLessThan(int left, int right) {
		return left < right;
	}

}
