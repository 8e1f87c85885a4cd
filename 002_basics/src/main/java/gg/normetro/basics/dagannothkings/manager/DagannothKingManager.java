/*
 * Keeps at most one current Rex, Prime and Supreme wrapper, sets and clears them from NPC spawn
 * and despawn events, and counts kills. Each handler first checks that the NPC name contains one
 * lookup string, then compares the name exactly against three others to choose which slot to
 * touch. The lookup strings and the index table are built once in the static block, ints first
 * because initStrings uses ints[8] as the array size and ints[0] to ints[7] as slots. The alive
 * queries delegate to the wrappers and skip empty slots.
 */
package gg.normetro.basics.dagannothkings.manager;

import gg.normetro.basics.dagannothkings.domain.Prime;
import gg.normetro.basics.dagannothkings.domain.Rex;
import gg.normetro.basics.dagannothkings.domain.Supreme;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class DagannothKingManager
{
	@Getter
	private Supreme supreme;
	@Getter
	private Rex rex;
	private Prime prime;
	/**
	 * Raised only in onNpcDespawned, by one for each matched king that despawns while flagged
	 * dead.
	 */
	@Getter
	private int kills;
	private final Client client;
	private static String[] strings;
	private static int[] ints;
	
	@Subscribe
	public void onNpcSpawned(final NpcSpawned event)
	{
		// Null names are skipped before contains runs; the three equals checks are separate ifs,
		// so a name that matches none of them leaves every slot unchanged.
		if(isNotNull(event.getNpc().getName()) && !isZero(event.getNpc().getName().contains(strings[ints[0]]) ? 1 : 0))
		{
			if(isNonZero(event.getNpc().getName().equals(strings[ints[1]]) ? 1 : 0))
			{
				// A later spawn replaces any wrapper already held in this slot.
				this.rex = new Rex(event.getNpc());
			}
			if(isNonZero(event.getNpc().getName().equals(strings[ints[2]]) ? 1 : 0))
			{
				this.prime = new Prime(event.getNpc());
			}
			if(isNonZero(event.getNpc().getName().equals(strings[ints[3]]) ? 1 : 0))
			{
				this.supreme = new Supreme(event.getNpc());
			}
		}
	}
	
	public boolean kingAlive()
	{
		// True when any tracked wrapper reports alive; null slots are skipped, so with no kings
		// tracked the result is false.
		return (isNotNull(this.rex) && !isZero(this.rex.isAlive() ? 1 : 0)) || (isNotNull(this.prime) && !isZero(this.prime.isAlive() ? 1 : 0)) || (isNotNull(this.supreme) && isNonZero(this.supreme.isAlive() ? 1 : 0));
	}
	
	private static boolean isNotNull(final Object value)
	{
		return value != null;
	}
	
	public boolean isPrimeAlive()
	{
		if(isNotNull(this.prime))
		{
			return isNonZero(this.prime.isAlive() ? 1 : 0);
		}
		return "".length() != 0;
	}
	
	@Subscribe
	public void onNpcDespawned(final NpcDespawned event)
	{
		// Uses string slots 4 to 7, not the ones read by onNpcSpawned.
		if(isNotNull(event.getNpc().getName()) && !isZero(event.getNpc().getName().contains(strings[ints[4]]) ? 1 : 0))
		{
			if(isNonZero(event.getNpc().getName().equals(strings[ints[5]]) ? 1 : 0))
			{
				// Clear the slot, then count a kill only if the NPC was flagged dead when it
				// despawned: a killed Rex adds 1, and one that simply leaves the scene adds 0.
				this.rex = null;
				this.kills += event.getNpc().isDead() ? 1 : 0;
			}
			if(isNonZero(event.getNpc().getName().equals(strings[ints[6]]) ? 1 : 0))
			{
				this.prime = null;
				this.kills += event.getNpc().isDead() ? 1 : 0;
			}
			if(isNonZero(event.getNpc().getName().equals(strings[ints[7]]) ? 1 : 0))
			{
				this.supreme = null;
				this.kills += event.getNpc().isDead() ? 1 : 0;
			}
		}
	}
	
	private static boolean isZero(final int value)
	{
		return value == 0;
	}
	
	public boolean isSupremeAlive()
	{
		if(isNotNull(this.supreme))
		{
			return isNonZero(this.supreme.isAlive() ? 1 : 0);
		}
		return "".length() != 0;
	}
	
	public boolean isRexAlive()
	{
		if(isNotNull(this.rex))
		{
			return isNonZero(this.rex.isAlive() ? 1 : 0);
		}
		return "".length() != 0;
	}
	
	private static boolean isNonZero(final int value)
	{
		return value != 0;
	}
	
	@Inject
	public DagannothKingManager(final Client client)
	{
		this.client = client;
	}
	
	// Values 0 through 8
	private static void initInts()
	{
		(ints = new int[9])[0] = (0x15 ^ 0x6d ^ (0xd9 ^ 0xbe)) & (0x40 ^ 0x47 ^ (0x13 ^ 0xb) ^ -" ".length());
		DagannothKingManager.ints[1] = " ".length();
		DagannothKingManager.ints[2] = "  ".length();
		DagannothKingManager.ints[3] = "   ".length();
		DagannothKingManager.ints[4] = 0x1c ^ 0x37 ^ (0x62 ^ 0x4d);
		DagannothKingManager.ints[5] = 0x7a ^ 0x7f;
		DagannothKingManager.ints[6] = 0x78 ^ 0x7e;
		DagannothKingManager.ints[7] = 0xc5 ^ 0xbd ^ 12 + 75 - 72 + 112;
		DagannothKingManager.ints[8] = 71 + 7 - -7 + 69 ^ 71 + 118 - 137 + 94;
	}
	
	private static boolean isLessThan(final int a, final int b)
	{
		return a < b;
	}
	
	/**
	 * Hashes the key, keeps the first ints[8] bytes of the digest as the DES key, then
	 * Base64-decodes the input and decrypts it; the mode ints[2] is 2, the value of
	 * Cipher.DECRYPT_MODE. Any failure prints the stack trace and yields null instead of throwing.
	 */
	private static String decryptDes(final String encoded, final String key)
	{
		try
		{
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), DagannothKingManager.ints[8]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(DagannothKingManager.ints[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	
	public Prime getPrime()
	{
		return this.prime;
	}
	
	/**
	 * Differs from decryptDes only in using the whole digest as the key; decoding, decryption and
	 * failure handling are the same.
	 */
	private static String decryptCipher(final String encoded, final String key)
	{
		try
		{
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(DagannothKingManager.ints[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	
	private static void initStrings()
	{
		// Sized by ints[8]; slots 0 to 7 are filled here and read by the two event handlers.
		strings = new String[DagannothKingManager.ints[8]];
		DagannothKingManager.strings[DagannothKingManager.ints[0]] = decryptXor("", "");
		DagannothKingManager.strings[DagannothKingManager.ints[1]] = decryptCipher("", "");
		DagannothKingManager.strings[DagannothKingManager.ints[2]] = decryptDes("", "");
		DagannothKingManager.strings[DagannothKingManager.ints[3]] = decryptCipher("", "");
		DagannothKingManager.strings[DagannothKingManager.ints[4]] = decryptCipher("", "");
		DagannothKingManager.strings[DagannothKingManager.ints[5]] = decryptXor("", "");
		DagannothKingManager.strings[DagannothKingManager.ints[6]] = decryptDes("", "");
		DagannothKingManager.strings[DagannothKingManager.ints[7]] = decryptDes("", "");
	}
	
	// Base64-decodes the input and XORs it with the repeating key
	private static String decryptXor(final String encoded, final String key)
	{
		final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = DagannothKingManager.ints[0];
		final char[] chars = decoded.toCharArray();
		final int length = chars.length;
		int index = DagannothKingManager.ints[0];
		while (isLessThan(index, length))
		{
			// keyIndex wraps with modulo so the key repeats; for example, a 3-char key applies key
			// chars 0, 1, 2, 0, 1 across a 5-char input.
			sb.append((char)(chars[index] ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
			if(2 <= -" ".length())
			{
				return null;
			}
		}
		return String.valueOf(sb);
	}
	
	static {
		initInts();
		initStrings();
	}
}
