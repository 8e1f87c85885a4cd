/*
 * Acts toward the bloom tile the plugin reports, at most one step per call. It acts only when the
 * inventory has room, prayer points remain and more than four ticks have passed since the last
 * item use. It walks toward the tile until the player stands exactly on it, then uses an inventory
 * item, or else the equipped weapon, that offers a given action. The tick of each item use is kept
 * in lastActionTick to space uses out. The static block fills lookupInts before lookupStrings,
 * because the decrypt helpers read lookupInts for the cipher mode and the key length.
 */
package app.tasks;

import gg.normetro.basics.secondaries.SecondariesPlugin;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

@TaskDesc(name = "Cast Bloom")
public class CastBloomTask extends Task
{
	private final SecondariesPlugin plugin;

	@Inject
	public CastBloomTask(SecondariesPlugin plugin)
	{
		this.plugin = plugin;
	}

	/**
	 * Starts at 0, so the first item use waits until the client tick count passes 4. The static
	 * block has already filled lookupInts by the time this instance initializer reads it.
	 */
	private int lastActionTick = lookupInts[0];

	static
	{
		// initInts must run first: initStrings sizes its array from lookupInts[3], and both
		// decrypt helpers read lookupInts[3] and lookupInts[4].
		initInts();
		initStrings();
	}

	@Override
	public boolean run()
	{
		WorldPoint location = plugin.getBloomTile();
		if (location == null)
		{
			return false;
		}

		Player localPlayer = Players.getLocal();
		if (localPlayer == null)
		{
			return false;
		}

		int tick = Static.getClient().getTickCount();

		// The gap must exceed lookupInts[1] (4). Example: after an item use at tick 100, a call at
		// tick 104 has a gap of 4 and does nothing, while a call at tick 105 passes this check.
		if (isZero(Inventory.isFull() ? 1 : 0) && isNonZero(Prayers.getPoints()) && !isAtMost(tick - lastActionTick, lookupInts[1]))
		{
			// Outside the loaded scene the player is sent with Movement.walkTo. Inside the scene
			// but off the tile and in the same region, the next branch uses a direct Movement.walk
			// instead.
			if (isZero(location.isInScene(Static.getClient()) ? 1 : 0))
			{
				Movement.walkTo(location);
				return lookupInts[2] == 1;
			}

			WorldPoint playerLocation = localPlayer.getWorldLocation();
			if (isZero(playerLocation.equals(location) ? 1 : 0) && isEqual(playerLocation.getRegionID(), location.getRegionID()))
			{
				Movement.walk(location);
				return lookupInts[2] == 1;
			}

			// The player is off the tile and in a different region, so nothing is done this call
			// and lastActionTick is left unchanged.
			if (isZero(playerLocation.equals(location) ? 1 : 0))
			{
				return false;
			}

			// Accepts an item whose action list has an entry containing lookupStrings[1]. Null
			// items, null action arrays and null entries are rejected, so the same predicate can
			// safely test an empty weapon slot.
			Predicate<Item> hasMatchingAction = (i) -> i != null && i.getActions() != null && Arrays.stream(i.getActions()).anyMatch(a ->
				a != null && isNonZero(a.contains(lookupStrings[lookupInts[2]]) ? 1 : 0));

			Item item = Inventory.getFirst(hasMatchingAction);
			if (isNull(item))
			{
				// Falls back to the weapon slot. If that item also lacks the action, the method
				// returns false without touching lastActionTick.
				item = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
				if (isZero(hasMatchingAction.test(item) ? 1 : 0))
				{
					return false;
				}
			}

			// Picks the menu option containing lookupStrings[0], which is a different string from
			// the one used to find the item.
			item.interact(s -> s != null && isNonZero(s.contains(lookupStrings[lookupInts[0]]) ? 1 : 0));

			// Set only after an item use, so calls that merely walk do not restart the four-tick
			// delay.
			lastActionTick = tick;
			return lookupInts[2] == 1;
		}

		return false;
	}

	private static String[] lookupStrings;

	private static int[] lookupInts;

	/**
	 * Index 2 (value 1) serves both as a string index and, through 1 == 1, as the source of the
	 * true returns. Index 3 (value 2) is Cipher.DECRYPT_MODE, and index 4 (value 8) is the DES key
	 * length.
	 */
	private static void initInts() {
		lookupInts = new int[5];
		lookupInts[0] = 0;
		lookupInts[1] = 4;
		lookupInts[2] = 1;
		lookupInts[3] = 2;
		lookupInts[4] = 8;
	}

	private static boolean isAtMost(int value, int limit) {
		return value <= limit;
	}

	// Decodes a Base64 string encrypted with DES, keyed by the first bytes of the MD5 of the key text
	private static String decryptDes(String encoded, String key) {
		try {
			// MD5 yields 16 bytes, and copyOf keeps the first 8, which is the key size DES
			// requires.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), lookupInts[4]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(lookupInts[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Decodes a Base64 string encrypted with Blowfish, keyed by the MD5 of the key text
	private static String decryptBlowfish(String encoded, String key) {
		try {
			// All 16 MD5 bytes are used, since Blowfish accepts variable key lengths.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(lookupInts[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isEqual(int first, int second) {
		return first == second;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static void initStrings() {
		lookupStrings = new String[lookupInts[3]];
		lookupStrings[lookupInts[0]] = decryptDes("jLOQu2VsrvQ=", "AdPgz");
		lookupStrings[lookupInts[2]] = decryptBlowfish("cFg3JSP1zMI=", "osLxj");
	}

}
