/*
 * Runs one step of a shop-buying loop per call to run: it records an anchor tile, walks back when
 * too far from it, opens the shop through an NPC or tile object whose id matches the configured
 * shopper id, buys the configured items, and hops to a random normal members world when a visit
 * bought nothing. The buyInProgress flag links calls: it is set when buying starts and cleared
 * only if some item could be bought. If it is still set on the next call, the shop is closed with
 * Escape, and the call after that hops worlds. Log and action texts come from a static string
 * table built at class load.
 */
package app.tasks;

import gg.normetro.basics.shop.SquireShopBuyer;
import gg.normetro.basics.shop.SquireShopConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.awt.event.KeyEvent;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.World;
import net.runelite.api.WorldType;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Buying shop items")
public class BuyShopItemsTask extends Task
{
	private final SquireShopBuyer buyer;
	private final SquireShopConfig config;
	private boolean buyInProgress;

	@Inject
	public BuyShopItemsTask(final SquireShopBuyer buyer, final SquireShopConfig config)
	{
		this.buyer = buyer;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		// A full inventory ends the step with false, so nothing is bought or walked to.
		if (isNonZero(Inventory.isFull() ? 1 : 0))
		{
			return false;
		}

		final Player local = Players.getLocal();
		if (isNull(local))
		{
			return false;
		}

		// The first call with a player present pins the anchor to where the player stands.
		if (isNull(buyer.getAnchorLocation()))
		{
			buyer.setAnchorLocation(local.getWorldLocation());
			Log.info(stringTable[0], buyer.getAnchorLocation());
		}

		if (isNonZero(Shop.isOpen() ? 1 : 0))
		{
			// Opening the shop more than 6 tiles from the anchor moves the anchor to the current
			// tile, so later walk-backs aim at where the shop was reached.
			if (isGreater(local.distanceTo(buyer.getAnchorLocation()), 6))
			{
				Log.info(stringTable[1]);
				buyer.setAnchorLocation(local.getWorldLocation());
			}

			// A flag still set means the previous open-shop pass met no stock rule for any item;
			// closing the shop here sends the next call into the world-hop branch.
			if (isNonZero(buyInProgress ? 1 : 0))
			{
				// Escape key
				Keyboard.type((char) KeyEvent.VK_ESCAPE);
				return (0x19 > 0x14);
			}
			buyInProgress = true;
			// On seasonal worlds the minimum-stock rule is skipped and every listed item is
			// bought.
			final boolean isSeasonal = Static.getClient().getWorldType().contains(WorldType.SEASONAL);
			for (final int itemId : getItemIdsToBuy())
			{
				final int stock = Shop.getStock(itemId);
				if (isNonZero(isSeasonal ? 1 : 0))
				{
					buyInProgress = false;
					// Stock of exactly 1 gives 8 single buys; any other stock, 0 included, gives 5
					// buy-five calls.
					final Runnable action = intsEqual(stock, 1) ? () -> Shop.buyOne(itemId) : () -> Shop.buyFive(itemId);
					for (int i = 0; isLess(i, intsEqual(stock, 1) ? 8 : 5); i++)
					{
						action.run();
					}
				}
				else if (isGreaterOrEqual(stock, config.itemMinStock()))
				{
					buyInProgress = false;
					// Buys 50-unit stacks from the surplus above the minimum, from 1 to 8 stacks.
					// With a minimum of 10, stock 180 gives 170 / 50 = 3 stacks, stock 10 gives 0
					// raised to 1, and stock 1000 gives 19 capped at 8.
					final int stacks = Math.min(8, (stock - config.itemMinStock()) / 50);
					for (int i = 0; isLess(i, Math.max(1, stacks)); i++)
					{
						Shop.buyFifty(itemId);
					}
				}
			}

			return true;
		}
		else if (isNonZero(buyInProgress ? 1 : 0))
		{
			// Reached only after Escape closed a shop that bought nothing; clearing the flag after
			// the hop lets the next shop visit start fresh.
			final World world = Worlds.getRandom(w ->
				isNonZero(w.isNormal() ? 1 : 0) && isNonZero(w.isMembers() ? 1 : 0));
			Log.info(stringTable[2], world.getId());
			Worlds.hopTo(world);
			buyInProgress = false;
			return true;
		}
		else if (isZero(Movement.shouldWalk() ? 1 : 0))
		{
			return false;
		}

		// More than 11 tiles from the anchor, the step only walks toward it and returns true; the
		// inner test repeats the outer one.
		if (isGreater(local.distanceTo(buyer.getAnchorLocation()), 11))
		{
			Log.info(stringTable[3]);

			if (isGreater(local.distanceTo(buyer.getAnchorLocation()), 11))
			{
				Log.info(stringTable[4], buyer.getAnchorLocation());
				Movement.walkTo(buyer.getAnchorLocation());
				return (0x2D>0x2A);
			}
		}

		// An NPC needs both the shopper id and an action equal to stringTable[10]; such an NPC is
		// tried before a tile object with the same id.
		final NPC npc = NPCs.getNearest(n ->
			intsEqual(n.getId(), config.shopperId()) &&
				isNonZero(n.hasAction(a ->
					stringTable[10].equals(a)) ? 1 : 0));
		if (isNotNull(npc))
		{
			npc.interact(stringTable[5]);
			return true;
		}

		final TileObject shopper = TileObjects.getNearest(o -> intsEqual(o.getId(), config.shopperId()));
		if (isNotNull(shopper))
		{
			shopper.interact(stringTable[6], stringTable[7]);
			return true;
		}

		Log.info(stringTable[8]);
		return false;
	}

	/**
	 * Builds the list as buyItemId followed by one entry per piece of moreItemIds split on
	 * stringTable[9], so the length is always pieces + 1. A blank setting yields just buyItemId. A
	 * piece that Integer.parseInt rejects, including one with surrounding spaces, becomes
	 * buyItemId again. For example, pieces "123" and "abc" give {buyItemId, 123, buyItemId}, and
	 * duplicates are bought twice.
	 */
	private int[] getItemIdsToBuy()
	{
		final int[] itemIds;
		if (isNonZero(config.moreItemIds().trim().isEmpty() ? 1 : 0))
		{
			itemIds = new int[1];
			itemIds[0] = config.buyItemId();
		}
		else
		{
			final String[] moreIdTexts = config.moreItemIds().split(stringTable[9]);
			itemIds = new int[moreIdTexts.length + 1];
			// The index expression evaluates to 0, the slot kept for the primary id.
			itemIds[(0x57 & ~(0x2C ^ 0x6F)) & ~(0x9C ^ 0xCB)] = config.buyItemId();
			// Evaluates to 1, so the extra ids fill slots after the primary one.
			int idx = ("   ".length() > " ".length()) ? 1 : 0;
			for (final String idText : moreIdTexts)
			{
				try
				{
					itemIds[idx++] = Integer.parseInt(idText);
				}
				catch (NumberFormatException numException)
				{
					itemIds[idx++] = config.buyItemId();
				}
			}
		}

		return itemIds;
	}

	/**
	 * Base64-decodes the input, uses the digest of the key as the cipher key, and decrypts in mode
	 * intConstants[7] = 2, which is Cipher.DECRYPT_MODE. Any exception is printed and null is
	 * returned.
	 */
	private static String decryptWithDigestKey(final String encoded, final String key)
	{
		try
		{
			final byte[] decodedKey = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec keySpec = new SecretKeySpec(decodedKey, "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[7], keySpec);
			final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
			return new String(decrypted, StandardCharsets.UTF_8);
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	private static boolean isNonZero(final int value)
	{
		return value != 0;
	}

	private static boolean isZero(final int value)
	{
		return value == 0;
	}

	private static boolean isGreater(final int value, final int threshold)
	{
		return value > threshold;
	}

	private static boolean isGreaterOrEqual(final int value, final int threshold)
	{
		return value >= threshold;
	}

	private static boolean isLess(final int value, final int threshold)
	{
		return value < threshold;
	}

	private static boolean intsEqual(final int first, final int second)
	{
		return first == second;
	}

	private static boolean isNotNull(final Object value)
	{
		return value != null;
	}

	private static boolean isNull(final Object value)
	{
		return value == null;
	}

	/**
	 * Same as decryptWithDigestKey, except that the digest is cut to intConstants[4] = 8 bytes,
	 * the length of a DES key.
	 */
	private static String decryptDesWithDigest(final String encoded, final String key)
	{
		try
		{
			final byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			final byte[] desKeyBytes = Arrays.copyOf(keyBytes, intConstants[4]);
			final SecretKeySpec keySpec = new SecretKeySpec(desKeyBytes, "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[7], keySpec);
			final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
			return new String(decrypted, StandardCharsets.UTF_8);
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Base64-decodes the input, then XORs each character with the key's characters in turn,
	 * starting at index 0 and wrapping by key length.
	 */
	private static String decodeXor(String encoded, final String key)
	{
		final byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
		encoded = new String(decodedBytes, StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		int keyIndex = intConstants[0];
		for (final char c : encoded.toCharArray())
		{
			sb.append((char) (c ^ key.toCharArray()[keyIndex % key.length()]));
			keyIndex++;
		}
		return String.valueOf(sb);
	}

	// Lookup values used for string table indices and cipher setup
	private static int[] intConstants;

	/**
	 * Java runs static initializers in textual order, and initStringTable reads intConstants, so
	 * this block must stay above the string-table block.
	 */
	static
	{
		initIntConstants();
	}

	private static void initIntConstants()
	{
		intConstants = new int[0xE];
		intConstants[0] = 0;
		intConstants[1] = (0x49 > 0x34) ? 1 : 0;
		intConstants[2] = 6;
		intConstants[3] = 27;
		intConstants[4] = 8;
		intConstants[5] = 5;
		intConstants[6] = 50;
		intConstants[7] = 2;
		intConstants[8] = 11;
		intConstants[9] = 3;
		intConstants[10] = 4;
		intConstants[11] = 7;
		intConstants[12] = 9;
		intConstants[13] = 10;
	}

	private static String[] stringTable;

	static
	{
		initStringTable();
	}

	private static void initStringTable()
	{
		// The table has intConstants[8] = 11 slots, and each index from 0 to 10 is assigned once
		// below.
		stringTable = new String[intConstants[8]];
		stringTable[intConstants[0]] = decryptWithDigestKey("", "");
		stringTable[intConstants[1]] = decodeXor("", "");
		stringTable[intConstants[7]] = decryptDesWithDigest("", "");
		stringTable[intConstants[9]] = decryptDesWithDigest("", "");
		stringTable[intConstants[10]] = decodeXor("", "");
		stringTable[intConstants[5]] = decryptDesWithDigest("", "");
		stringTable[intConstants[2]] = decryptWithDigestKey("", "");
		stringTable[intConstants[11]] = decryptWithDigestKey("", "");
		stringTable[intConstants[4]] = decodeXor("", "");
		stringTable[intConstants[12]] = decodeXor("", "");
		stringTable[intConstants[13]] = decryptWithDigestKey("", "");
	}
}
