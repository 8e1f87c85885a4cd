package gg.normetro.basics.magic.stunalchtp;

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
import net.unethicalite.api.magic.Spell;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Stunning", priority = 3)
public class StunTask extends Task
{
	private static final Spell[] CURSES = {
		SpellBook.Standard.STUN,
		SpellBook.Standard.ENFEEBLE,
		SpellBook.Standard.VULNERABILITY,
		SpellBook.Standard.CURSE,
	};

	@Override
	public boolean run()
	{
		Player me = Players.getLocal();
		if (me.getAnimation() != -1)
		{
			return false;
		}
		NPC guard = NPCs.getNearest(npc ->
		{
			return npc.getName().equals(lookupStrings[1]) && npc.getInteracting() == me;
		});
		if (guard == null)
		{
			guard = NPCs.getNearest(npc ->
			{
				return npc.getName().equals(lookupStrings[0]) && npc.getInteracting() == null;
			});
			if (guard == null)
			{
				return false;
			}
		}
		// Use the first spell that can be cast
		Spell spell = CURSES[0];
		for (int i = 1; i < CURSES.length && !spell.canCast(); i++)
		{
			spell = CURSES[i];
		}
		if (!spell.canCast())
		{
			return false;
		}

		spell.castOn(guard);
		return true;
	}

	static {
		initializeLookupStrings();
	}

	private static String decryptBlowfish(String encoded, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec keySpec = new SecretKeySpec(digestOfPassword, "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String[] lookupStrings;

	private static void initializeLookupStrings() {
		lookupStrings = new String[2];
		lookupStrings[0] = decryptBlowfish("i1VE3YmCkVA=", "Lkyws");
		lookupStrings[1] = decryptBlowfish("f1m6NM4aNPU=", "ZIUDS");
	}
}
