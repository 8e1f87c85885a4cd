package app.tasks;

import gg.normetro.basics.ectofuntus.SquireEcto;
import gg.normetro.basics.ectofuntus.SquireEctoConfig;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Grinding bones",
        priority = 5,
        blocking = true,
        register = true
)
public class GrindBonesTask extends EctoTaskBase
{
	/**
	 * Holds every count, index, id and delay the class reads. It is filled once by
	 * initIntConstants in the static block, so it must be populated before any other static setup
	 * runs.
	 */
	private static int[] intConstants;

	/**
	 * Set to true by onChatMessage when a matching game message arrives, and cleared by doTask
	 * right after it interacts with the pipe. doTask checks it before any animation, so a pending
	 * message always wins.
	 */
	private boolean awaitingCollect;
	/**
	 * Eleven slots, 0 to 10, each filled exactly once by initDecodedStrings. A slot holds null if
	 * its decoder threw.
	 */
	private static String[] decodedStrings;

	@Inject
	public GrindBonesTask(SquireEcto ecto, SquireEctoConfig config)
	{
		super(ecto, config);
	}

	/**
	 * The array length is intConstants[19], which is 11. The index expressions resolve to 0
	 * through 10 with no repeats: for example, intConstants[1] is 0, intConstants[2] is 1 and
	 * intConstants[0] is 2. This must run after initIntConstants, because both the indices and the
	 * decoders read that array.
	 */
	private static void initDecodedStrings() {
		decodedStrings = new String[intConstants[19]];
		decodedStrings[intConstants[1]] = cipherDecrypt("", "");
		decodedStrings[intConstants[2]] = xorDecode("", "");
		decodedStrings[intConstants[0]] = xorDecode("", "");
		decodedStrings[intConstants[4]] = cipherDecrypt("", "");
		decodedStrings[intConstants[5]] = desDecrypt("", "");
		decodedStrings[intConstants[6]] = cipherDecrypt("", "");
		decodedStrings[intConstants[7]] = xorDecode("", "");
		decodedStrings[intConstants[8]] = desDecrypt("", "");
		decodedStrings[intConstants[12]] = cipherDecrypt("", "");
		decodedStrings[intConstants[13]] = xorDecode("", "");
		decodedStrings[intConstants[14]] = cipherDecrypt("", "");
	}

	private static final int grindAnimation;
	private static final int fillAnimation;
	private static final int altAnimation;
	private static final WorldPoint pointFirst;
	private static final WorldPoint pointSecond;
	private static final WorldPoint pointThird;

	/**
	 * On a match with animation 1649 (intConstants[9]), result becomes intConstants[2], which is
	 * 1; otherwise it becomes intConstants[1], which is 0. Only the low bit is returned. The next
	 * two methods use the same pattern with 1648 and 1650.
	 */
	private boolean isAnimatingGrind()
	{
		int result;
		if (intEquals(Players.getLocal().getAnimation(), intConstants[9]))
		{
			result = intConstants[2];
		}
		else
		{
			result = intConstants[1];
		}
		return (result & 1) != 0;
	}

	private boolean isAnimatingFill()
	{
		int result;
		if (intEquals(Players.getLocal().getAnimation(), intConstants[10]))
		{
			result = intConstants[2];
		}
		else
		{
			result = intConstants[1];
		}
		return (result & 1) != 0;
	}

	private boolean isAnimatingAlt()
	{
		int result;
		if (intEquals(Players.getLocal().getAnimation(), intConstants[11]))
		{
			result = intConstants[2];
		}
		else
		{
			result = intConstants[1];
		}
		return (result & 1) != 0;
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		// The early return needs the type to differ from both, so only SPAM and GAMEMESSAGE
		// messages get past it.
		if (isNotSameRef(event.getType(), ChatMessageType.SPAM) && isNotSameRef(event.getType(), ChatMessageType.GAMEMESSAGE))
		{
			return;
		}

		// A message containing decodedStrings[8] only raises the flag; the matching pipe
		// interaction happens on the next doTask call.
		if (isNonZero(event.getMessage().contains(decodedStrings[intConstants[12]]) ? 1 : 0))
		{
			awaitingCollect = intConstants[2] != 0;
		}
	}

	/**
	 * Each call performs at most one action, chosen by the first branch that matches. It returns
	 * true after issuing an interaction, and false when it did nothing.
	 */
	@Override
	public boolean doTask()
	{
		// Two ids are required together: the configured bone id and 1931. If either is missing,
		// the task returns false without acting.
		int[] itemIds = new int[intConstants[0]];
		itemIds[intConstants[1]] = config.bonesToUse().itemId;
		itemIds[intConstants[2]] = intConstants[3];

		if (isZero(Inventory.containsAllOf(itemIds) ? 1 : 0))
		{
			return intConstants[1] != 0;
		}

		// Outside both stages, the work is handed to ecto.offerFirstBone and its result is passed
		// through.
		if (isZero(EctoStage.ECTOFUNTUS.isPlayerInside() ? 1 : 0) && isZero(EctoStage.ECTO_UPSTAIRS.isPlayerInside() ? 1 : 0))
		{
			return ecto.offerFirstBone();
		}

		// Reaching here means the player is in ECTOFUNTUS but not upstairs. The nearest object
		// named decodedStrings[0] gets action decodedStrings[1], and the method returns false if
		// no such object exists.
		if (isZero(EctoStage.ECTO_UPSTAIRS.isPlayerInside() ? 1 : 0))
		{
			String[] names = new String[intConstants[2]];
			names[intConstants[1]] = decodedStrings[intConstants[1]];
			TileObject pipeObject = TileObjects.getNearest(names);
			if (isNull(pipeObject))
			{
				return intConstants[1] != 0;
			}

			pipeObject.interact(decodedStrings[intConstants[2]]);
			return intConstants[2] != 0;
		}

		// The pipe must match both the name decodedStrings[9] and the action decodedStrings[10],
		// so an object with the same name but lacking that action is skipped.
		TileObject bonePipe = TileObjects.getNearest(object ->
		{
			return isNonZero(object.getName().equals(decodedStrings[intConstants[13]]) ? 1 : 0) && isNonZero(object.hasAction(new String[]{decodedStrings[intConstants[14]]}) ? 1 : 0);
		});

		TileObject bonehopper = TileObjects.getNearest(decodedStrings[intConstants[0]]);

		TileObject bonebin = TileObjects.getNearest(decodedStrings[intConstants[4]]);

		// All three objects must be found. Otherwise the method logs decodedStrings[4] and returns
		// false.
		if (isNotNull(bonePipe) && isNotNull(bonehopper) && !isNull(bonebin))
		{
			if (isNonZero(awaitingCollect ? 1 : 0))
			{
				bonePipe.interact(decodedStrings[intConstants[6]]);
				awaitingCollect = intConstants[1] != 0;
				return intConstants[2] != 0;
			}

			// During animation 1649 the pipe gets action decodedStrings[6]; during 1648 the bin
			// gets action decodedStrings[7].
			if (isNonZero(isAnimatingGrind() ? 1 : 0))
			{
				bonePipe.interact(decodedStrings[intConstants[7]]);
				return intConstants[2] != 0;
			}

			if (isNonZero(isAnimatingFill() ? 1 : 0))
			{
				bonebin.interact(decodedStrings[intConstants[8]]);
				return intConstants[2] != 0;
			}

			int[] boneIds = new int[intConstants[2]];
			boneIds[intConstants[1]] = config.bonesToUse().itemId;

			// The bone is looked up only after the animation checks, so those two branches act
			// even when no bone is left.
			Item nextBone = Inventory.getFirst(boneIds);

			if (isNull(nextBone))
			{
				return intConstants[1] != 0;
			}

			// During animation 1650 the next bone goes onto the hopper, followed by a sleep of
			// intConstants[0], which is 2.
			if (isNonZero(isAnimatingAlt() ? 1 : 0))
			{
				nextBone.useOn(bonehopper);
				sleep(intConstants[0]);
				return intConstants[2] != 0;
			}

			// Outside animation 1650, a bone is used only when the pipe is more than 6 tiles away,
			// followed by a sleep of 3. At a distance of 7 the method acts; at 6 it returns false.
			if (isGreater(bonePipe.distanceTo(Players.getLocal().getWorldLocation()), intConstants[7]))
			{
				nextBone.useOn(bonehopper);
				sleep(intConstants[4]);
				return intConstants[2] != 0;
			}

			return intConstants[1] != 0;
		}

		Log.info(decodedStrings[intConstants[5]]);
		return intConstants[1] != 0;
	}

	@Subscribe
	public void onInventoryChanged(InventoryChanged event)
	{
		// Bones are counted only while the player is upstairs.
		if (isZero(EctoStage.ECTO_UPSTAIRS.isPlayerInside() ? 1 : 0))
		{
			return;
		}

		// Reference comparison is sound here because ChangeType values are enum constants. Each
		// matching ITEM_ADDED event raises ecto's offered-bones count by exactly 1.
		if (isSameRef(event.getChangeType(), InventoryChanged.ChangeType.ITEM_ADDED) && intEquals(event.getItemId(), config.bonesToUse().groundItemId))
		{
			ecto.setOfferedBones(ecto.getOfferedBones() + intConstants[2]);
		}
	}

	// Base64 text, DES-decrypted with the first 8 bytes of the key's digest
	private static String desDecrypt(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[12]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			// Any failure prints the stack trace and returns null, so the matching decodedStrings
			// slot stays null.
			e.printStackTrace();
			return null;
		}
	}

	// Base64 text, XORed character by character with the repeating key
	private static String xorDecode(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		// keyIndex and index advance together, so each character uses the key character at its
		// position modulo the key length. For example, with a 3-character key, index 4 uses key
		// character 1.
		int keyIndex = intConstants[1];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = intConstants[1];
		while (isLess(index, length))
		{
			char c = chars[index];
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			index++;
		}
		return String.valueOf(builder);
	}

	// Base64 text, decrypted with the key's digest as the secret key
	private static String cipherDecrypt(String encoded, String key)
	{
		try
		{
			// The whole digest becomes the key. On failure, null is returned just as in
			// desDecrypt.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The comparison helpers below each return the single expression they wrap.
	 */
	private static boolean isNull(Object value)
	{
		return value == null;
	}

	private static boolean isNotNull(Object value)
	{
		return value != null;
	}

	private static boolean isZero(int value)
	{
		return value == 0;
	}

	private static boolean isNonZero(int value)
	{
		return value != 0;
	}

	private static boolean isLess(int a, int b)
	{
		return a < b;
	}

	private static boolean intEquals(int a, int b)
	{
		return a == b;
	}

	private static boolean isGreater(int a, int b)
	{
		return a > b;
	}

	private static boolean isSameRef(Object a, Object b)
	{
		return a == b;
	}

	private static boolean isNotSameRef(Object a, Object b)
	{
		return a != b;
	}

	private static void initIntConstants() {
		intConstants = new int[20];
		intConstants[0] = 2;
		// Because & binds tighter than ^, 40 & 56 gives 40, then 96 ^ 40 gives 72, and 72 & ~72
		// gives 0. So index 1 is 0 and index 2 is 1, and these serve as false and true as well as
		// first and second slots.
		intConstants[1] = (96 ^ 40) & ~(96 ^ 40 & 56);
		intConstants[2] = 1;
		intConstants[3] = 1931;
		intConstants[4] = 3;
		intConstants[5] = 4;
		intConstants[6] = 5;
		intConstants[7] = 6;
		intConstants[8] = 7;
		intConstants[9] = 1649;
		intConstants[10] = 1648;
		intConstants[11] = 1650;
		intConstants[12] = 8;
		intConstants[13] = 9;
		intConstants[14] = 10;
		intConstants[15] = 3660;
		intConstants[16] = 3524;
		intConstants[17] = 3659;
		intConstants[18] = 3658;
		intConstants[19] = 11;
	}

	/**
	 * Order matters: integers first, then strings, which need the integers, then the final fields.
	 */
	static
	{
		initIntConstants();
		initDecodedStrings();
		grindAnimation = intConstants[9];
		altAnimation = intConstants[11];
		fillAnimation = intConstants[10];
		// The three points share y 3524 and plane 1, with x stepping down by one through 3660,
		// 3659 and 3658.
		pointFirst = new WorldPoint(intConstants[15], intConstants[16], intConstants[2]);
		pointSecond = new WorldPoint(intConstants[17], intConstants[16], intConstants[2]);
		pointThird = new WorldPoint(intConstants[18], intConstants[16], intConstants[2]);
	}
}
