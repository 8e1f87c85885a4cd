package app.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Throwing fishing explosive", register = true)
public class ExplosiveTask extends Task
{
	public static final int npcId = 496;
	public static final int projectileId = 49;
	public static final int explosiveId = 35886;
	public static final int extraId = 6664;

	@Override
	public boolean run()
	{
		Item expl = Inventory.getFirst(x -> x.hasAction(action -> ACTIONS[1].equals(action)));
		if (expl == null) return false;

		if (Combat.getMissingHealth() > 35)
		{
			expl.interact(ACTIONS[0]);
			return true;
		}

		NPC kraken = NPCs.getNearest(npcId);

		if (kraken == null || kraken.distanceTo(Players.getLocal()) >= 10) return false;

		Projectile proj = Projectiles.getNearest(projectileId);

		if (proj != null) return false;

		Item extra = Inventory.getFirst(extraId);
		if (extra == null) return false;

		extra.useOn(kraken);
		sleep(20);
		return true;
	}

	private static final String[] ACTIONS = {
			decryptDes("", ""), decryptXor("", "")
	};

	// Base64-decodes the text and decrypts it with a DES key made from the first 8 bytes of the key's digest
	private static String decryptDes(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	// Base64-decodes the text and XORs each char with the key's chars in turn
	static String decryptXor(final String data, final String key)
	{
		String decoded = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		var keyChars = key.toCharArray();
		int keyIndex = 0;
		var chars = decoded.toCharArray();
		int length = chars.length;
		for (int index = 0; index < length; index++)
		{
			char c = chars[index];
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}
}
