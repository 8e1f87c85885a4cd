package app.tasks;

import gg.normetro.basics.questing.SquireQuestHelper;

import java.awt.event.KeyEvent;

import net.runelite.client.input.KeyListener;

public class QuestPauseKeyListener implements KeyListener {

	// Each press of the pause/restart hotkey flips the helper's enabled state
	public void keyPressed(KeyEvent keyEvent) {
		int newState;
		if (isNonZero(this.helper.config.pauseRestart().matches(keyEvent) ? 1 : 0)) {
			SquireQuestHelper helper = this.helper;
			if (isZero(this.helper.enabled ? 1 : 0)) {
				newState = intConstants[0];
				"".length();
				if ((5 ^ 0x16 ^ (0x67 ^ 0x70)) <= " ".length()) return;
			} else {
				newState = intConstants[1];
			}
			helper.enabled = ((newState & 1) != 0);
			keyEvent.consume();
		}
	}

	public void keyReleased(KeyEvent keyEvent) {
		if (isNonZero(this.helper.config.pauseRestart().matches(keyEvent) ? 1 : 0)) {
			keyEvent.consume();
		}
	}

	public QuestPauseKeyListener(SquireQuestHelper helper) {
		this.helper = helper;
	}

	public void keyTyped(KeyEvent keyEvent) {
		if (isNonZero(this.helper.config.pauseRestart().matches(keyEvent) ? 1 : 0)) {
			keyEvent.consume();
		}
	}

	private static void initIntConstants() {
		intConstants = new int[2];
		int n = " ".length();
		intConstants[0] = n;
		int n2 = (0xB9 ^ 0xAC ^ (0xE ^ 0x26)) & (0xB7 ^ 0xB9 ^ (0x5C ^ 0x6F) ^ -" ".length());
		intConstants[1] = n2;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	static {
		initIntConstants();
	}

	final SquireQuestHelper helper;

	private static int[] intConstants;
}
