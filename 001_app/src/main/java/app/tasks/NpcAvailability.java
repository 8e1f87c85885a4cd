/*
 * Wraps one NPC and classifies it by its death flag and by whether its animation equals
 * `IDLE_ANIMATION` (1234). For a non-null NPC exactly one of `isReady` and `isAnimating` is true,
 * since `isAnimating` is the negation of "dead or idle". A null NPC makes both false.
 */
package app.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.NPC;

@Getter
@RequiredArgsConstructor
public class NpcAvailability {
	private static int[] constants;
	private static boolean isZero(int value) {
		return value == 0;
	}

	private final NPC npc;
	public static final int IDLE_ANIMATION;

	static {
		initConstants();
		IDLE_ANIMATION = constants[0];
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	public boolean isReady() {
		// Ready means dead, or alive with animation 1234. An alive NPC with any other animation
		// gives false, as does a null NPC.
		return isNotNull(npc) && (!isZero(npc.isDead() ? 1 : 0) || isEqual(npc.getAnimation(), IDLE_ANIMATION))
				? NpcAvailability.constants[1] != 0
				: NpcAvailability.constants[2] != 0;
	}

	private static boolean isNotEqual(int a, int b) {
		return a != b;
	}

	private static void initConstants() {
		constants = new int[3];
		constants[0] = 1234;
		constants[1] = " ".length();
		constants[2] = 0;
	}

	public boolean isAnimating() {
		// True only for a live NPC whose animation differs from 1234. A dead one gives false
		// whatever it plays.
		return isNotNull(npc) && isZero(npc.isDead() ? 1 : 0) && isNotEqual(npc.getAnimation(), IDLE_ANIMATION) ? NpcAvailability.constants[1] != 0
				: NpcAvailability.constants[2] != 0;
	}
}
