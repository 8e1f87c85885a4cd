/*
 * Builds tables in a loop, taking at most one action per game tick and then returning. Each tick
 * reads the inventory count of ITEM_ID and finds the nearest NPC_ID. With none of the item it
 * works the NPC's dialog. At exactly ITEM_AMOUNT it picks a dialog option or interacts with the
 * NPC again. Otherwise it builds on TABLE_SPACE or acts on the built table. All action texts come
 * from stringConstants, which the static block fills when the class loads.
 */
package gg.normetro.basics.construction;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.DialogOption;
import net.runelite.api.ItemID;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@PluginDescriptor(name = "Squire Mahogany Tables", enabledByDefault = false)
@SquireUtil
public class MahoganyTables extends SquirePlugin
{
	@Subscribe
	public void onGameTick(GameTick tick)
	{
		// Looked up on every tick, even on branches that never use it, and null when no such NPC
		// is near.
		final NPC npc = NPCs.getNearest(NPC_ID);
		int count = Inventory.getCount(ITEM_ID);

		// With none of the item nothing can be built, so the tick goes to the NPC, and with no NPC
		// near the tick does nothing.
		if (zero(count))
		{
			if (isNull(npc))
			{
				return;
			}

			if (nonZero(Dialog.canContinue() ? 1 : 0))
			{
				// Passes four dialog steps, to be handled in order: continue, first chat option,
				// continue, continue.
				Dialog.invokeDialog(DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE);
				return;
			}
			npc.interact(stringConstants[0]);
			return;
		}

		// Only a count of exactly 18 reaches this branch, so counts from 1 to 17 or above 18 go
		// straight to building. A count of 18 with no NPC near also falls through to the building
		// steps.
		if (equal(count, ITEM_AMOUNT))
		{
			if (nonZero(Dialog.isViewingOptions() ? 1 : 0))
			{
				Dialog.chooseOption(1);
				return;
			}

			if (nonNull(npc))
			{
				npc.interact(stringConstants[1]);
				return;
			}
		}

		// While child 2 of widget group COMPONENT_ID is visible, the tick only types OPTION_KEY,
		// so the space is not clicked again.
		if (nonZero(Widgets.isVisible(Widgets.get(COMPONENT_ID, 2)) ? 1 : 0))
		{
			Keyboard.type(OPTION_KEY);
			return;
		}

		TileObject tableSpace = TileObjects.getNearest(TABLE_SPACE);
		if (nonNull(tableSpace))
		{
			tableSpace.interact(stringConstants[2]);
			// Typed in the same tick as the interaction, without waiting for the widget checked
			// above.
			Keyboard.type(OPTION_KEY);
			return;
		}

		// Reached only when no TABLE_SPACE object is near.
		TileObject builtTable = TileObjects.getNearest(MAHOGANY_TABLE);
		if (nonNull(builtTable))
		{
			if (nonZero(Dialog.isViewingOptions() ? 1 : 0))
			{
				Dialog.chooseOption(stringConstants[3]);
				return;
			}
			builtTable.interact(stringConstants[4]);
			return;
		}
	}

	/**
	 * Item that is counted in the inventory.
	 */
	private static final int ITEM_ID = ItemID.MAHOGANY_PLANK;

	/**
	 * Item count at which the NPC is talked to.
	 */
	private static final int ITEM_AMOUNT = 18;

	/**
	 * NPC that is interacted with when no items are left.
	 */
	private static final int NPC_ID = 229;

	/**
	 * Widget group that is checked before typing the option key.
	 */
	private static final int COMPONENT_ID = 458;

	/**
	 * Number that is typed to pick the option.
	 */
	private static final int OPTION_KEY = 6;

	/**
	 * Empty space that is used for building Mahogany Tables.
	 */
	private static final int TABLE_SPACE = 15298;
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Class<?>[] tasks()
	{
		return new Class<?>[0];
	}

	/**
	 * Object id searched for only after the TABLE_SPACE lookup finds nothing.
	 */
	private static final int MAHOGANY_TABLE = 13298;

	private static boolean zero(int value)
	{
		return 0x0 == value;
	}

	private static boolean nonZero(int value)
	{
		return 0x0 != value;
	}

	private static boolean isNull(Object obj)
	{
		return null == obj;
	}

	private static boolean lessThan(int x, int y)
	{
		return x < y;
	}

	private static boolean equal(int x, int y)
	{
		return x == y;
	}

	private static boolean nonNull(Object obj)
	{
		return null != obj;
	}

	/**
	 * Does nothing on plugin start.
	 */
	@Override
	protected void onStart()
	{

	}

	/**
	 * Does nothing as nothing has been started.
	 */
	@Override
	protected void onStop()
	{

	}

	private static final String[] stringConstants;

	/**
	 * Hashes key and uses the whole digest as the secret key, then Base64-decodes encoded,
	 * decrypts it and reads the result as UTF-8. Any exception is printed and null is returned in
	 * its place.
	 */
	private static String decryptAes(String encoded, String key)
	{
		try
		{
			// Create a new instance of a MessageDigest
			MessageDigest md = MessageDigest.getInstance("");
			byte[] digestKey = md.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secret = new SecretKeySpec(digestKey, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secret);
			byte[] decoded = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	private static String decryptDes(String encoded, String key)
	{
		try
		{
			// Create a new instance of a MessageDigest
			MessageDigest md = MessageDigest.getInstance("");
			// DES takes an 8-byte key, so only the first 8 bytes of the digest are kept.
			byte[] desKey = Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), 8);
			SecretKeySpec secret = new SecretKeySpec(desKey, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secret);
			byte[] decoded = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Base64-decodes encoded to text, then XORs each char with the key char at its position modulo
	 * the key length; with a 3-char key, text char 4 uses key char 4 % 3 = 1.
	 */
	private static String decodeXor(String encoded, String key)
	{
		var text = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decoded = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyLength = keyChars.length;
		for (int index = 0, keyIndex = 0, length = text.toCharArray().length; lessThan(index, length); )
		{
			decoded.append((char) (text.toCharArray()[index] ^ keyChars[keyIndex % keyLength]));
			keyIndex++;
			index++;
		}
		return String.valueOf(decoded);
	}

	/**
	 * Initializes the string constants.
	 */
	static
	{
		// onGameTick reads indexes 0 to 4 by position, so the order of these entries fixes which
		// text each action uses.
		var str = new String[]{
			decryptDes("", ""),
			decodeXor("", ""),
			decryptAes("", ""),
			decryptAes("", ""),
			decodeXor("", ""),
		};
		stringConstants = str;
	}
}
