package gg.normetro.basics.magic;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.client.managers.interaction.InteractionManager;

@SquireUtil
@PluginDescriptor(name = "Squire Mage Arena One", description = "Cast god spells for you", enabledByDefault = false)
public class MageArenaOne extends SquirePlugin
{
	@Inject
	MageArenaOneConfig config;

	@Inject
	ConfigManager configManager;

	@Provides
	MageArenaOneConfig getConfig(ConfigManager configManager)
	{
		return configManager.getConfig(MageArenaOneConfig.class);
	}

	@Override
	protected Class<?>[] tasks()
	{
		return new Class[0];
	}

	@Subscribe
	public void onGameTick(GameTick e)
	{
		// Find an npc that is interacting with us and cast the configured spell on it
		final List<NPC> npcs = NPCs.getAll(npc ->
		{
			if (npc.getInteracting() == Players.getLocal() && npc.hasAction(lookupStrings[0]) && npc.getName().contains(lookupStrings[1]))
			{
				return true;
			}
			return false;
		});

		if (npcs != null && !npcs.isEmpty() && Players.getLocal().getAnimation() == -1)
		{
			Magic.cast(config.spell(), npcs.get(0));
		}
	}

	@Override
	protected void onStart()
	{
		InteractionManager.setHelper(true);
	}

	@Override
	protected void onStop()
	{
		InteractionManager.setHelper(false);
	}

	private static String decrypt(String encoded, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digestedKey = md.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digestedKey, 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static final String[] lookupStrings;

	static {
		lookupStrings = new String[2];
		lookupStrings[0] = decrypt("d1f+QxrBIoI=", "edOBZ");
		lookupStrings[1] = decrypt("PH99RT4V1cM=", "biBSc");
	}
}
