/*
 * Picks up the ground items the looter tracks, and makes room in a full inventory by acting on an
 * inventory item. run first clears a pending dialog and waits while the player moves. It then
 * walks looter.getLoot(), acting on each target whose item is still present at its recorded tile.
 * Menu action texts come from decodedStrings, which the static block builds after constants, since
 * its indexes read that table. A full inventory ends the run after one action on the current
 * target.
 */
package app.tasks;

import gg.normetro.basics.loot.LooterConfig;
import gg.normetro.basics.loot.SquireLooter;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(name = "Looting Valuables")

public class LootValuablesTask extends Task
{

	private final SquireLooter looter;
	private final LooterConfig config;

	@Inject
	public LootValuablesTask(SquireLooter looter, LooterConfig config)
	{
		this.looter = looter;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		// A continuable dialog is advanced with space and the run ends; looting resumes on a later
		// call.
		if (toBool(Dialog.canContinue() ? 1 : 0))
		{
			Dialog.continueSpace();
			return false;
		}

		final Player self = Players.getLocal();
		// The run returns false while the player is moving, so no ground item is clicked mid-step.
		if (toBool(self.isMoving() ? 1 : 0))
		{
			return false;
		}

		for (final var lootTarget : looter.getLoot())
		{
			final WorldPoint location = lootTarget.getLocation();

			// The target is looked up by both tile and item id; a target whose item is gone yields
			// null and is skipped.
			final TileItem loot = TileItems.getFirstAt(location, lootTarget.getId());

			if (isNull(loot))
			{
				continue;
			}

			// While there is space, the pickup is sent without returning, so one run can click
			// every present target in turn.
			if (isZero(Inventory.isFull() ? 1 : 0))
			{
				loot.interact(decodedStrings[constants[0]]);
			}

			// Fullness is read again after the pickup, and a full inventory decides the run on
			// this target.
			if (toBool(Inventory.isFull() ? 1 : 0))
			{
				// A stackable item already held in the inventory can join its existing stack, so
				// it is still picked up when the inventory is full.
				if (toBool(loot.isStackable() ? 1 : 0))
				{
					if (toBool(Inventory.contains(loot.getId()) ? 1 : 0))
					{
						loot.interact(decodedStrings[constants[1]]);
						return true;
					}
				}

				// Otherwise the first inventory item offering the action in decodedStrings[3] is
				// given the action in decodedStrings[2]; with no such item the run returns false.
				final Item next = Inventory.getFirst(i -> i.hasAction(decodedStrings[constants[3]]));
				if (isNull(next))
				{
					return false;
				}

				next.interact(decodedStrings[constants[2]]);
				return true;
			}
		}
		// Reached when every target was either skipped or picked up while there was space.
		return true;
	}

	private boolean isAtLooterTile(TileItem item)
	{
		final Client client = Static.getClient();
		final String itemName = client.getItemDefinition(item.getId()).getName().toLowerCase();
		final int price = Prices.getItemPrice(item.getId());
		int totalPrice = price * item.getQuantity();
		// The result depends only on whether the ground item lies on the looter's recorded death
		// location.
		return item.getWorldLocation().equals(looter.getDeathLocation());
	}

	private static void initConstants() {
		constants = new int[6];
		constants[0] = ((0x78 ^ 0x5A ^ (0x96 ^ 0xAD))
				& ((197 + 44 - 38 + 20 ^ 145 + 53 - 30 + 30) ^ -" ".length()));
		constants[1] = " ".length();
		constants[2] = "  ".length();
		constants[3] = "   ".length();
		constants[4] = (0xF7 ^ 0xAB ^ (0x51 ^ 0x9));
		constants[5] = (0xB3 ^ 0xC5 ^ (0x46 ^ 0x38));
	}

	private static boolean isLess(final int a, final int b) {
		return a < b;
	}

	private static boolean toBool(final int value) {
		return value != 0;
	}

	private static boolean isNull(final Object value) {
		return value == null;
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

	private static void initStrings() {
		// The array has constants[4] slots, and every entry is placed through a constants index.
		decodedStrings = new String[constants[4]];
		decodedStrings[constants[0]] = decodeXor("", "");
		decodedStrings[constants[1]] = decryptDes("", "");
		decodedStrings[constants[2]] = decryptDes("", "");
		decodedStrings[constants[3]] = decryptDes("", "");
	}

	// Decrypts Base64 DES text with a key derived from a digest of the key
	private static String decryptDes(final String encoded, final String key) {
		try {
			// Arrays.copyOf cuts or zero-pads the digest of the UTF-8 key to constants[5] bytes
			// for the DES key spec.
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			// Mode 2, from constants[2], is Cipher.DECRYPT_MODE.
			cipher.init(constants[2], keySpec);
			// The Base64 text is decoded to bytes first, and the plaintext bytes are then read as
			// UTF-8.
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			// Any failure is printed and yields null, which leaves the matching decodedStrings
			// entry null.
			ex.printStackTrace();
			return null;
		}
	}

	// Decodes Base64 text and XORs it with the repeating key
	private static String decodeXor(final String encoded, final String key) {
		final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		final char[] chars = decoded.toCharArray();
		int length = chars.length;
		int index = constants[0];
		while (isLess(index, length)) {
			final char c = chars[index];
			// The key index wraps with a modulo, so a key shorter than the text repeats; each
			// output char is the input char XOR the current key char.
			sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
			if (2 == -" ".length()) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

	private static int[] constants;
	private static String[] decodedStrings;

	static {
		initConstants();
		initStrings();
	}
}
