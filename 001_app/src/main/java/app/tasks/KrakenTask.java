package app.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Disturbing Kraken")
public class KrakenTask extends Task
{
	@Override
	public boolean run()
	{
		Player local = Players.getLocal();
		if (local == null) return false;

		if (!local.isAnimating() && local.getInteracting() == null
			&& NPCs.query().targeting(Players.getLocal()).results().nearest() == null)
		{
			NPC kraken = NPCs.getNearest(493);

			if (kraken == null) return false;

			if (kraken.distanceTo(local) >= 10) return false;

			kraken.interact(ACTIONS[0]);
			return true;
		}
		return false;
	}

	private static final String[] ACTIONS = {
			decryptBlowfish("", "")
	};

	// Base64-decodes the text and decrypts it with a Blowfish key made from the key's digest
	private static String decryptBlowfish(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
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
}
