/*
 * Adds a high-priority menu entry beside a matching menu option and, when that entry is clicked,
 * interacts with the matching inventory items in a batch on the executor thread. onMenuEntryAdded
 * checks the option and target against decrypted strings. The click handler stores the
 * tag-stripped target in targetName before calling interactWithItems. interactWithItems reads
 * targetName, uses up to nine matching items, then sleeps and clears the field, so it only holds a
 * name while a batch is running. The static block fills intConstants before strings because
 * decryption and array indices depend on it.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.api.util.Text;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
		name = "Bulk opening",
		register = true
)
public class BulkOpeningTask extends Task
{
	/**
	 * Values after initIntConstants: [0]=0, [1]=1, [2]=8 (the batch limit), [3]=2 (also
	 * Cipher.DECRYPT_MODE), [4]=3 and [5]=4 (the strings array length).
	 */
	private static int[] intConstants;
	private final Client client;
	private final ExecutorService executor;
	/**
	 * Set on the executor thread by the click handler and cleared at the end of interactWithItems;
	 * null means no batch is pending.
	 */
	private String targetName;
	private static String[] strings;

	static {
		initIntConstants();
		initStrings();
	}

	private static void initStrings() {
		// Four slots, indices 0 to 3, reached through intConstants[0], [1], [3] and [4].
		BulkOpeningTask.strings = new String[BulkOpeningTask.intConstants[5]];
		BulkOpeningTask.strings[BulkOpeningTask.intConstants[0]] = decodeXor("", "");
		BulkOpeningTask.strings[BulkOpeningTask.intConstants[1]] = decryptDefault("", "");
		BulkOpeningTask.strings[BulkOpeningTask.intConstants[3]] = decryptDefault("", "");
		BulkOpeningTask.strings[BulkOpeningTask.intConstants[4]] = decryptDefault("", "");
	}

	public boolean run() {
		return BulkOpeningTask.intConstants[0] != 0;
	}

	@Inject
	public BulkOpeningTask(Client client, ExecutorService executor) {
		this.client = client;
		this.executor = executor;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isLessThan(int value, int limit) {
		return value < limit;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static void initIntConstants() {
		BulkOpeningTask.intConstants = new int[6];
		// 0x8D ^ 0x80 is 0x0D and 6 ^ 0xB is 0x0D, so the AND with the complement yields 0.
		BulkOpeningTask.intConstants[0] = (0x8D ^ 0x80) & ~(6 ^ 0xB);
		BulkOpeningTask.intConstants[1] =  " ".length();
		BulkOpeningTask.intConstants[2] = 0x6C ^ 0x64;
		BulkOpeningTask.intConstants[3] =  "  ".length();
		BulkOpeningTask.intConstants[4] =  "   ".length();
		BulkOpeningTask.intConstants[5] = 0x85 ^ 0x81;
	}

	private static String decryptDefault(String data, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			// intConstants[3] is 2, Cipher.DECRYPT_MODE; errors are printed and null is returned,
			// which leaves a null slot in strings.
			cipher.init(BulkOpeningTask.intConstants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static boolean isGreaterThan(int value, int limit) {
		return value > limit;
	}

	// Base64-decodes the data and XORs it with the repeating key.
	private static String decodeXor(String data, String key) {
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = BulkOpeningTask.intConstants[0];
		char[] dataChars = data.toCharArray();
		int dataLength = dataChars.length;
		int index = BulkOpeningTask.intConstants[0];
		while (isLessThan(index, dataLength)) {
			char c = dataChars[index];
			// The key index wraps with the modulo, so a key shorter than the data repeats across
			// it.
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
			// The expression evaluates to 82 != 0, which always holds, so the loop continues and
			// the null return is never reached.
			if (((98 + 123 - 161 + 110 ^ 225 + 70 - 80 + 34) & (0x2F ^ 0x16 ^ (0x7D ^ 0x4D) ^ -" ".length())) != (0x3B ^ 0x34 ^ (0x1C ^ 0x13))) continue;
			return null;
		}
		return String.valueOf(sb);
	}

	public boolean interactWithItems() {
		// With no pending target there is nothing to use, so it returns false (intConstants[0] is
		// 0).
		if (isNull(this.targetName)) {
			return BulkOpeningTask.intConstants[0] != 0;
		}
		List<Item> items = Inventory.getAll(this.targetName);
		int i = BulkOpeningTask.intConstants[0];
		for (Item item : items) {
			// i is compared with 8 before it is incremented, so items at counts 0 through 8 are
			// used and the tenth item breaks the loop: at most nine interactions per batch.
			if (isGreaterThan(i++, BulkOpeningTask.intConstants[2])) {
				"".length();
				// -3 > -1 is false, so this always falls through to break.
				if ((-"   ".length()) > -" ".length()) return ((97 + 42 - -9 + 26 ^ 77 + 13 - 5 + 54) & (0x7B ^ 0x4C ^ (0xD ^ 0x2E) ^ -" ".length()) & 1) != 0;
				break;
			}
			// Uses the action name stored at strings[0].
			item.interact(BulkOpeningTask.strings[BulkOpeningTask.intConstants[0]]);
			"".length();
			// Always true, so the loop moves on to the next item.
			if ("  ".length() > 0) continue;
			return ((128 + 133 - 71 + 11 ^ 101 + 60 - 95 + 75) & (144 + 180 - 201 + 84 ^ 8 + 236 - 225 + 221 ^ -" ".length())) != "  ".length();
		}
		// After the batch, calls Task.sleep with 1 and clears targetName so a later click starts
		// fresh.
		this.sleep(BulkOpeningTask.intConstants[1]);
		this.targetName = null;
		// 167 ^ 187 is 28, which is non-zero, so the method reports true.
		return (55 + 51 - 59 + 120 ^ 8 + 170 - 42 + 51) != 0;
	}

	@Subscribe
	public void onMenuEntryAdded(MenuEntryAdded event) {
		// Both conditions must hold: the option equals strings[1] exactly and the target text
		// contains strings[2].
		if (isNonZero(BulkOpeningTask.strings[BulkOpeningTask.intConstants[1]].equals(event.getOption()) ? 1 : 0) && !isZero(event.getTarget().contains(BulkOpeningTask.strings[BulkOpeningTask.intConstants[3]]) ? 1 : 0)) {
			// The new entry goes at the current option count and copies target, identifier and
			// both params from the event, so it refers to the same menu target, under the label
			// strings[3].
			MenuEntry entry = this.client.createMenuEntry(this.client.getMenuOptionCount()).setOption(BulkOpeningTask.strings[BulkOpeningTask.intConstants[4]]).setTarget(event.getTarget()).setIdentifier(event.getIdentifier()).setParam1(event.getActionParam1()).setParam0(event.getActionParam0()).setType(MenuAction.RUNELITE_HIGH_PRIORITY);
			// The work is submitted to the executor instead of running in the click callback;
			// Text.removeTags strips markup from the target before it is used as the inventory
			// name lookup.
			entry.onClick(ignored -> this.executor.submit((Callable<Boolean>) () -> {
				this.targetName = Text.removeTags(event.getTarget());
				return this.interactWithItems();
			}));
			"".length();
		} else {
			return;
		}
	}
}
