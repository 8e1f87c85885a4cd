/*
 * Adds a high-priority menu entry beside a matching menu option and, when it is clicked, records
 * the tag-stripped target in targetName. onMenuEntryAdded compares the event's option and target
 * with two DES-decrypted strings and labels the new entry with a third, XOR-decoded string. Unlike
 * the bulk opening task, the click here only stores the name and submits no work to the executor.
 * The static block must fill intConstants before strings, since indices, array size, key length
 * and cipher mode come from it.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.api.util.Text;
import net.runelite.client.eventbus.Subscribe;

@TaskDesc(
		name = "Harvesting/Replanting",
		register = true
)
public class HarvestingTask extends Task
{
	private static String[] strings;
	/**
	 * Values after initIntConstants: [0]=0, [1]=1, [2]=2 (also Cipher.DECRYPT_MODE), [3]=3 (the
	 * strings length) and [4]=8 (the DES key bytes).
	 */
	private static int[] intConstants;
	/**
	 * Written by the menu entry's click callback with markup removed; null until the first click.
	 */
	private String targetName;
	private final Client client;
	private final ExecutorService executor;

	static {
		initIntConstants();
		initStrings();
	}

	public boolean run() {
		// intConstants[0] is 0, so run reports false.
		return HarvestingTask.intConstants[0] != 0;
	}

	// Base64-decodes the text and XORs it with the repeating key.
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = HarvestingTask.intConstants[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = HarvestingTask.intConstants[0];
		while (isLessThan(index, length)) {
			char c = chars[index];
			// The key index wraps with the modulo, so the key repeats over longer text.
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
			// 2 != -1 always holds, so the null return is never taken.
			if ("  ".length() != -" ".length()) continue;
			return null;
		}
		return String.valueOf(sb);
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	@Inject
	public HarvestingTask(Client client, ExecutorService executor) {
		this.client = client;
		this.executor = executor;
	}

	private static void initStrings() {
		HarvestingTask.strings = new String[HarvestingTask.intConstants[3]];
		HarvestingTask.strings[HarvestingTask.intConstants[0]] = HarvestingTask.decryptDes("", "");
		HarvestingTask.strings[HarvestingTask.intConstants[1]] = HarvestingTask.decryptDes("", "");
		HarvestingTask.strings[HarvestingTask.intConstants[2]] = HarvestingTask.decodeXor("", "");
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isLessThan(int value, int limit) {
		return value < limit;
	}

	private static void initIntConstants() {
		HarvestingTask.intConstants = new int[5];
		// 0x7C ^ 0x5B and 0x89 ^ 0xAE both give 0x27, so the AND with its complement is 0.
		HarvestingTask.intConstants[0] = (0x7C ^ 0x5B) & ~(0x89 ^ 0xAE);
		HarvestingTask.intConstants[1] =  " ".length();
		HarvestingTask.intConstants[2] =  "  ".length();
		HarvestingTask.intConstants[3] =  "   ".length();
		// Addition binds tighter than XOR: 144 ^ 152 is 8, the DES key length.
		HarvestingTask.intConstants[4] = 22 + 92 - -19 + 11 ^ 108 + 83 - 127 + 88;
	}

	private static String decryptDes(String data, String key) {
		try {
			// Cuts the key digest to 8 bytes for DES; any failure is printed and yields null.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), HarvestingTask.intConstants[4]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(HarvestingTask.intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Subscribe
	public void onMenuEntryAdded(MenuEntryAdded event) {
		// The option must equal strings[0] exactly and the target must contain strings[1]; a null
		// strings[0] would throw NullPointerException here.
		if (isNonZero(HarvestingTask.strings[HarvestingTask.intConstants[0]].equals(event.getOption()) ? 1 : 0) && !isZero(event.getTarget().contains(HarvestingTask.strings[HarvestingTask.intConstants[1]]) ? 1 : 0)) {
			// Places the entry at the current option count, copying target, identifier and params
			// from the event, under the label strings[2] with type RUNELITE_HIGH_PRIORITY.
			MenuEntry entry = this.client.createMenuEntry(this.client.getMenuOptionCount()).setOption(HarvestingTask.strings[HarvestingTask.intConstants[2]]).setTarget(event.getTarget()).setIdentifier(event.getIdentifier()).setParam1(event.getActionParam1()).setParam0(event.getActionParam0()).setType(MenuAction.RUNELITE_HIGH_PRIORITY);
			// Only the cleaned name is kept; the callback does no other work when clicked.
			entry.onClick(ignored -> this.targetName = Text.removeTags(event.getTarget()));
			"".length();
		} else {
			return;
		}
	}
}
