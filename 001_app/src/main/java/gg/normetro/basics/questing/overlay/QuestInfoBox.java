package gg.normetro.basics.questing.overlay;

import com.google.inject.Inject;

import gg.normetro.basics.questing.SquireQuestHelper;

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

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class QuestInfoBox extends OverlayPanel {

	private final SquireQuestHelper questHelper;
	private Object currentStep;
	private Object currentObjective;
	private static final String title;
	private static int[] constants = new int[9];
	private static String[] strings;
	static {
		// constants[i] == i; constants[8] is the string count and the DES key length
		constants[0] = (181 + 36 - 97 + 78 ^ 21 + 52 - -45 + 24) & (0x5c ^ 0x2f ^ (0x9a ^ 0xa1) ^ -(1));
		constants[1] = 1;
		constants[2] = 2;
		constants[3] = 3;
		constants[4] = 4;
		constants[5] = 5;
		constants[6] = 6;
		constants[7] = 7;
		constants[8] = 8;
		strings = new String[constants[8]];
		strings[constants[0]] = decryptString("", "");
		strings[constants[1]] = decryptString("", "");
		strings[constants[2]] = decryptStringKeyed("", "");
		strings[constants[3]] = decryptString("", "");
		strings[constants[4]] = decryptStringKeyed("", "");
		strings[constants[5]] = decryptString("", "");
		strings[constants[6]] = decodeXor("", "");
		strings[constants[7]] = decryptStringKeyed("", "");
		title = strings[constants[7]];
	}
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		for (char c : encoded.toCharArray()) sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
		return sb.toString();
	}
	private static String decryptString(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]),
					"DES"
			);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	private static String decryptStringKeyed(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Dimension render(Graphics2D graphics) {
		if (questHelper.isPaintDisabled()) {
			return null;
		}
		Duration duration = Duration.between(questHelper.getStarted(), Instant.now());
		panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(strings[0]).build());
		panelComponent.getChildren().add(LineComponent.builder()
				.left(strings[1])
				.right(questHelper.isEnabled() ? strings[2] : strings[3])
				.build());

		if (!questHelper.isEnabled()) {
			return super.render(graphics);
		}
		panelComponent.getChildren().add(LineComponent.builder()
				.left(strings[4]).right(String.valueOf(currentStep)).build());
		panelComponent.getChildren().add(LineComponent.builder()
				.left(strings[5]).right(String.valueOf(currentObjective)).build());
		panelComponent.getChildren().add(LineComponent.builder()
				.left(strings[6]).right(questHelper.getManager().getCurrentTask()).build());

		return super.render(graphics);
	}

	@Inject
	private QuestInfoBox(SquireQuestHelper questHelper) {
		this.questHelper = questHelper;
		setPosition(OverlayPosition.BOTTOM_LEFT);
		setPriority(OverlayPriority.LOW);
	}

	@Subscribe
	public void onGameTick(GameTick event) {
		currentStep = questHelper.getCurrentStep();
		currentObjective = questHelper.getCurrentObjective();
	}
}
