package app.tasks;

import gg.normetro.basics.prayer.prayerflicker.SquirePrayFlick;

import java.awt.event.KeyEvent;

import net.runelite.client.input.KeyListener;

public class PrayFlickKeyListener implements KeyListener {

	// Each press of the flick hotkey flips the flicker's state
	public void keyPressed(KeyEvent keyEvent) {
		int newState;
		if (isNonZero(this.flicker.config.flickHotkey().matches(keyEvent) ? 1 : 0)) {
			SquirePrayFlick flicker = this.flicker;
			if (isZero(this.flicker.enabled ? 1 : 0)) {
				newState = intConstants[0];
				"".length();
				if (" ".length() > "  ".length()) return;
			} else {
				newState = intConstants[1];
			}
			flicker.enabled = ((newState & 1) != 0);
			keyEvent.consume();
		}
	}

	public void keyReleased(KeyEvent keyEvent) {
		if (isNonZero(this.flicker.config.flickHotkey().matches(keyEvent) ? 1 : 0)) {
			keyEvent.consume();
		}
	}

	public void keyTyped(KeyEvent keyEvent) {
		if (isNonZero(this.flicker.config.flickHotkey().matches(keyEvent) ? 1 : 0)) {
			keyEvent.consume();
		}
	}

	public PrayFlickKeyListener(SquirePrayFlick flicker) {
		this.flicker = flicker;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static void initIntConstants() {
		intConstants = new int[2];
		int n = " ".length();
		intConstants[0] = n;
		int n2 = (0x8A ^ 0xA9 ^ (0x76 ^ 0x1F)) & (0xEC ^ 0x9C ^ (0x2E ^ 0x14) ^ -" ".length());
		intConstants[1] = n2;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	static {
		initIntConstants();
	}

	final SquirePrayFlick flicker;

	private static int[] intConstants;
}
