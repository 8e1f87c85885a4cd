/*
 * Decides, once a bank is reached, what to withdraw for the current EctoStage, and switches the
 * shared ecto active flag that TraverseToBankTask needs before it moves. run() first asks the
 * three stage helpers. When one of them reports true and the flag is off, it logs, turns the flag
 * on and stops there. Otherwise, with the bank open, selectLoadout() picks one of three configured
 * loadouts from bank counts, and a successful withdrawal turns the flag off again. Log messages
 * come from stringConstants, which the static block fills using intConstants when the class loads.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.ectofuntus.SquireEcto;
import gg.normetro.basics.ectofuntus.SquireEctoConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Skill;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.events.ExperienceGained;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Banking for items", priority = 1, blocking = true, register = true)
public class BankItemsTask extends Task {
    static {
        // initIntConstants must run first, because initStringConstants takes its array size, slot
        // indices and cipher mode from intConstants.
        initIntConstants();
        initStringConstants();
    }
    
    /**
     * Has no initializer, so the values the earlier static block writes are not overwritten later
     * in class initialization.
     */
    private static int[] intConstants;
    
    private final SquireEcto ecto;
    private final SquireEctoConfig config;
    
    private static String[] stringConstants;

    @Inject
    public BankItemsTask(SquireEcto ecto, SquireEctoConfig config) {
        this.ecto = ecto;
        this.config = config;
    }    

    @Override
    public boolean run() {		
		// Each nested check enters its stage branch only when its helper is true and the flag is
		// off. A flag that is already on skips all three checks and goes to banking.
		if (!isNonZero(hasEctofuntusItems() ? 1 : 0) || !isZero(ecto.isActive() ? 1 : 0)) {
			if (!isNonZero(hasEctoUpstairsItems() ? 1 : 0) || !isZero(ecto.isActive() ? 1 : 0)) {
				if (!isNonZero(hasSlimeItems() ? 1 : 0) || !isZero(ecto.isActive() ? 1 : 0)) {
					// Returns false until the bank is open. Reaching and opening the bank is done
					// by TraverseToBankTask, which acts only while the flag is on.
					if (isZero(Bank.isOpen() ? 1 : 0)) {
						return intConstants[0] != 0;
					}
					final BankLoadout loadout = selectLoadout();
					// When no loadout fits the bank counts, a non-empty inventory is deposited and
					// the call returns true, while an empty one returns false. A non-null loadout
					// is withdrawn only when it reports needsToBank, and 5 is passed to
					// withdrawWithRetries.
					if (isNull(loadout)) {
						Log.info(stringConstants[intConstants[3]]);
						if (isZero(Inventory.isEmpty() ? 1 : 0)) {
							Log.info(stringConstants[intConstants[4]]);
							Bank.depositInventory();
							return intConstants[1] != 0;
						}
						Log.info(stringConstants[intConstants[5]]);
						return intConstants[0] != 0;
					} else if (isNonZero(loadout.needsToBank() ? 1 : 0) && isNonZero(BankLoadouts.withdrawWithRetries(loadout, intConstants[5]) ? 1 : 0))
					{
						// After a successful withdrawal the flag goes off, so TraverseToBankTask
						// stops returning to the bank.
						ecto.setActive(intConstants[0] != 0);
						return intConstants[1] != 0;
					}
					return intConstants[0] != 0;
				}
				Log.info(stringConstants[intConstants[2]]);
				ecto.setActive(intConstants[1] != 0);
				return intConstants[1] != 0;
			}
			Log.info(stringConstants[intConstants[1]]);
			ecto.setActive(intConstants[1] != 0);
			return intConstants[1] != 0;
		}
		// Reached when the ECTOFUNTUS helper holds and the flag was off. It raises the flag for
		// the traversal task and reports the call handled.
		Log.info(stringConstants[intConstants[0]]);
		ecto.setActive(intConstants[1] != 0);
		return intConstants[1] != 0;
    }

	/**
	 * True in the SLIME_COLLECTION stage only while item intConstants[7] is absent from the
	 * inventory.
	 */
	private boolean hasSlimeItems() {
		return isNonZero(EctoStage.SLIME_COLLECTION.isCurrent() ? 1 : 0) && isZero(
				Inventory.contains(intConstants[7]) ? 1 : 0);
	}

	/**
	 * True in the ECTO_UPSTAIRS stage only when item intConstants[6] and the configured unground
	 * bones are both absent, so holding either one skips banking.
	 */
	private boolean hasEctoUpstairsItems() {
		return isNonZero(EctoStage.ECTO_UPSTAIRS.isCurrent() ? 1 : 0)
				&& isZero(Inventory.contains(intConstants[6]) ? 1 : 0)
				&& isZero(Inventory.contains(config.bonesToUse().itemId) ? 1 : 0);
	}

	// True unless the inventory already holds both the ground bones and the slime
	private boolean hasEctofuntusItems() {
		// Needs the ECTOFUNTUS stage and items 6 and 7 in the inventory. The last clause turns
		// false only when the ground bones and item 8 are both present. For example, holding 6, 7
		// and the ground bones but no item 8 gives true.
		return isNonZero(EctoStage.ECTOFUNTUS.isCurrent() ? 1 : 0)
				&& isNonZero(Inventory.contains(intConstants[6]) ? 1 : 0)
				&& isNonZero(Inventory.contains(intConstants[7]) ? 1 : 0)
				&& !(isNonZero(Inventory.contains(config.bonesToUse().groundItemId) ? 1 : 0)
						&& isNonZero(Inventory.contains(intConstants[8]) ? 1 : 0));
	}

    /**
     * Item 8 and the configured ground bones must each reach 13 in the bank. A count of 12 for
     * either one fails.
     */
    private boolean bankHasEnoughGroundBones() {
        return isGreaterOrEqual(Bank.getCount(intConstants[1] != 0, intConstants[8]), intConstants[12])
                && isGreaterOrEqual(Bank.getCount(intConstants[1] != 0, config.bonesToUse().groundItemId), intConstants[12]);
    }

    private boolean bankHasEnoughBones() {
        return isGreaterOrEqual(Bank.getCount(intConstants[1] != 0, intConstants[6]), intConstants[12])
                && isGreaterOrEqual(Bank.getCount(intConstants[1] != 0, config.bonesToUse().itemId), intConstants[12]);
    }

	/**
	 * Counts only item 8, and any bank count from 0 to 12 qualifies.
	 */
	private boolean bankHasFewItems() {
		return isLessThan(Bank.getCount(intConstants[1] != 0, intConstants[8]), intConstants[12]);
	}
    
    @Subscribe
    public void onExperienceGained(ExperienceGained gained) {
        if (isSame(gained.getSkill(), Skill.PRAYER)) {
            // Each prayer experience event adds exactly one to the plugin's remaining-bones
            // counter, whatever the amount of experience.
            ecto.setRemainingBones(ecto.getRemainingBones() + intConstants[1]);
        }
    }    

    /**
     * Checks run in the order pray, grind, slime, and the first match wins. The result is null
     * only when item 8 has at least 13 but the other counts fall short. For example, 20 of item 8,
     * 5 ground bones and no item 6 gives null.
     */
    private BankLoadout selectLoadout() {
        if (isNonZero(bankHasEnoughGroundBones() ? 1 : 0)) {
            Log.info(stringConstants[intConstants[9]]);
            return config.prayLoadout().selected(BankLoadout.class);
        } else if (isNonZero(bankHasEnoughBones() ? 1 : 0)) {
            Log.info(stringConstants[intConstants[10]]);
            return config.grindLoadout().selected(BankLoadout.class);
        } else if (isNonZero(bankHasFewItems() ? 1 : 0)) {
            Log.info(stringConstants[intConstants[11]]);
            return config.slimeLoadout().selected(BankLoadout.class);
        }
        return null;
    }

	/**
	 * Hashes the key's UTF-8 bytes, uses the whole digest as the secret key, and decrypts the
	 * Base64 text in mode 2, which is Cipher.DECRYPT_MODE. Any exception prints its stack trace
	 * and returns null, which leaves a null message in that slot.
	 */
	private static String decryptKeyed(final String encoded, final String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[2], secretKeySpec);
			byte[] decryptedBytes = cipher
					.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static String decryptDes(final String encoded, final String key) {
		try {
			// A DES key is 8 bytes, so the digest is cut to its first intConstants[11] = 8 bytes.
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(
							StandardCharsets.UTF_8)),
							intConstants[11]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], secretKeySpec);
			byte[] decryptedBytes = cipher
					.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Base64-decodes the text to a UTF-8 string, then XORs each char with the key char at the same
	 * position modulo the key length. With a 3-char key, the fourth char wraps back to key char 0.
	 */
	private static String xorBase64Decode(final String encodedText, final String key) {
		final String decodedText = new String(Base64.getDecoder().decode(encodedText.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder decryptedText = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		// The key position starts at intConstants[0], which is 0.
		int keyIndex = intConstants[0];
		for (char c : decodedText.toCharArray()) {
			decryptedText.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}

		return String.valueOf(decryptedText);
	}

	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

	private static boolean isNull(final Object value) {
		return value == null;
	}

	private static boolean isSame(final Object first, final Object second) {
		return first == second;
	}

	private static boolean isGreaterOrEqual(final int value, final int limit) {
		return value >= limit;
	}

	private static boolean isLessThan(final int value, final int limit) {
		return value < limit;
	}	

	private static void initIntConstants() {
		// 14 slots. Slots 0 to 5 hold their own index, so they serve as booleans, array indices,
		// the cipher mode and the withdraw argument.
		intConstants = new int[14];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 2;
		intConstants[3] = 3;
		intConstants[4] = 4;
		intConstants[5] = 5;
		// item ids
		intConstants[6] = 1931;
		intConstants[7] = 1925;
		intConstants[8] = 4286;
		intConstants[9] = 6;
		intConstants[10] = 7;
		intConstants[11] = 8;
		// The count threshold shared by all three bank checks.
		intConstants[12] = 13;
		intConstants[13] = 9;
	}

	private static void initStringConstants() {
		// Nine slots, sized by intConstants[13]. Slots 0 to 5 are filled directly, and slots 6 to
		// 8 are filled through intConstants[9] to [11].
		stringConstants = new String[intConstants[13]];
		stringConstants[intConstants[0]] = decryptKeyed(
				"",
				"");
		stringConstants[intConstants[1]] = decryptKeyed("", "");
		stringConstants[intConstants[2]] = decryptKeyed("",
				"");
		stringConstants[intConstants[3]] = xorBase64Decode("", "");
		stringConstants[intConstants[4]] = xorBase64Decode("", "");
		stringConstants[intConstants[5]] = decryptKeyed("",
				"");
		stringConstants[intConstants[9]] = xorBase64Decode("", "");
		stringConstants[intConstants[10]] = xorBase64Decode("", "");
		stringConstants[intConstants[11]] = decryptDes("", "");
	}
}
