/*
 * Runs five chompy-related task classes, shows the ToaderOverlay while running, and counts kills
 * from chat. onStart adds the injected overlay and onStop removes it, so the overlay is on screen
 * only between those two calls. Each game or spam chat message that contains COUNTED_MESSAGE
 * raises killCount, which the overlay reads through the Lombok getter.
 */
package gg.normetro.basics.minigames.toader;

import gg.normetro.basics.minigames.toader.overlay.ToaderOverlay;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import app.tasks.ChompyAttackTask;
import app.tasks.PlantBaitTask;
import app.tasks.PluckBirdTask;
import app.tasks.RefillBellowsTask;
import app.tasks.ToadSpawnTask;

@PluginDescriptor(name = "Squire Chompy Killer", description = "Kills Toad and Chomp", enabledByDefault = false)
@SquireUtil
public class SquireToadKiller extends SquirePlugin {
	/**
	 * Only incremented, never reset here, so the count carries over a stop and a later start while
	 * this instance lives.
	 */
	@Getter
	private int killCount;

	@Inject private OverlayManager overlayManager;
	@Inject private ToaderOverlay overlay;

	@Override
	protected Class<?>[] tasks() {
		return new Class<?>[] { ChompyAttackTask.class, PlantBaitTask.class, ToadSpawnTask.class, RefillBellowsTask.class, PluckBirdTask.class };
	}

	@Override
	protected void onStart() {
		overlayManager.add(overlay);
	}

	@Override
	protected void onStop() {
		overlayManager.remove(overlay);
	}

	@Subscribe
	public void onChatMessage(ChatMessage message) {
		// Messages of any other type are ignored, even when their text matches.
		if (message.getType() != ChatMessageType.GAMEMESSAGE && message.getType() != ChatMessageType.SPAM) { return; }
		if (message.getMessage().contains(COUNTED_MESSAGE)) {
			killCount++;
		}
	}

	/**
	 * Set once during class initialization from decryptBlowfish, which returns null instead of
	 * throwing when decryption fails.
	 */
	private static final String COUNTED_MESSAGE = decryptBlowfish("", "");

	// Base64-decodes the data and decrypts it with a Blowfish key derived from the digest of the key string
	private static String decryptBlowfish(String data, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure, such as an unknown algorithm or a bad key or padding, is printed and
			// turned into a null result.
			e.printStackTrace();
			return null;
		}
	}
}
