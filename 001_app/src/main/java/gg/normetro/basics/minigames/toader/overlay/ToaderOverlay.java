/*
 * Draws a bottom-left overlay panel that shows the chompy plugin's run state on each frame. The
 * constructor takes the injected SquireToadKiller and caches its TaskManager. render then reads
 * the start time, the current task name and the kill count from them. Its six labels are decoded
 * once into STRINGS by a static block that uses three helpers: a Base64 XOR decoder and two
 * digest-keyed cipher decryptors that return null on failure.
 */
package gg.normetro.basics.minigames.toader.overlay;

import com.google.inject.Inject;

import gg.normetro.basics.minigames.toader.SquireToadKiller;
import gg.normetro.client.plugins.fw.TaskManager;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class ToaderOverlay extends OverlayPanel {
	private final SquireToadKiller toadKiller;
	private final TaskManager taskManager;

	/**
	 * Filled only by the static block. Index order follows the rows in render: the title first,
	 * then the left labels, with STRINGS[3] used as a fixed right-hand value.
	 */
	private static final String[] STRINGS = new String[6];

	static {
		STRINGS[0] = xorDecode("", "");
		STRINGS[1] = decryptDes("", "");
		STRINGS[2] = cipherDecrypt("", "");
		STRINGS[3] = xorDecode("", "");
		STRINGS[4] = xorDecode("", "");
		STRINGS[5] = decryptDes("", "");
	}

	@Inject
	private ToaderOverlay(SquireToadKiller toadKiller) {
		this.toadKiller = toadKiller;
		// Fetched once here, so the overlay keeps whichever manager the plugin holds at
		// construction time.
		this.taskManager = toadKiller.getManager();

		setPosition(OverlayPosition.BOTTOM_LEFT);
		setPriority(OverlayPriority.LOW);
	}

	@Override
	public Dimension render(Graphics2D graphics) {
		// Returning null here skips drawing the panel for this frame.
		if (toadKiller.isPaintDisabled()) { return null; }
		// This is the elapsed time since the plugin's start instant, formatted by Time.format for
		// the second row.
		Duration duration = Duration.between(toadKiller.getStarted(), Instant.now());

		panelComponent.getChildren().add(TitleComponent.builder()
				.color(ColorScheme.BRAND_ORANGE)
				.text(STRINGS[0])
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(STRINGS[1])
				.right(Time.format(duration))
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(STRINGS[2])
				.right(STRINGS[3])
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(STRINGS[4])
				.right(taskManager.getCurrentTask())
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(STRINGS[5])
				.right(String.valueOf(toadKiller.getKillCount()))
				.build());
		
		// Only the width is fixed here, at 278 pixels.
		panelComponent.setPreferredSize(new Dimension(278, 0));
		
		// OverlayPanel's render draws the rows added above.
		return super.render(graphics);
	}

	// Base64-decodes the data and XORs each character with the repeating key
	private static String xorDecode(String data, String key) {
		// The Base64 bytes are read back as UTF-8 text first, so the XOR works on chars rather
		// than on raw bytes.
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : data.toCharArray()) {
			// The key index wraps with modulo, so the key "ab" applied to four characters uses a,
			// b, a, b. An empty key makes the modulo throw ArithmeticException.
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}

	// Base64-decodes the data and decrypts it with a DES key taken from the first 8 digest bytes of the key string
	private static String decryptDes(String data, String key) {
		try {
			// DES takes an 8-byte key, so Arrays.copyOf cuts the digest to 8 bytes, or pads it
			// with zeros if it is shorter.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			// The bare "DES" name leaves the mode and padding to the provider's defaults.
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Base64-decodes the data and decrypts it with a key derived from the digest of the key string
	private static String cipherDecrypt(String data, String key) {
		try {
			// The digest, key and cipher algorithm names all come from the literals here, so the
			// key length is whatever that digest outputs.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
