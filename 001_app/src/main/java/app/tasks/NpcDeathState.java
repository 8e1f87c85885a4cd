/*
 * Holds one NPC and answers two checks from its death flag and animation, compared with
 * `IDLE_ANIMATION` (1234). For a non-null NPC, `isReady` and `isAnimating` always give opposite
 * answers; for a null NPC both return false.
 */
package app.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.NPC;

@RequiredArgsConstructor
@Getter
public class NpcDeathState {
	private static int[] constants;
	static {
		initConstants();
		// Assigning the final field here, above its declaration, is legal because it is a plain
		// assignment, and `initConstants` has already filled index 0.
		IDLE_ANIMATION = constants[0];
	}

	public static final int IDLE_ANIMATION;

	private final NPC npc;

	public boolean isReady() {
		// `!isZero(isDead ? 1 : 0)` is simply `isDead`. So an NPC counts as ready once dead, or
		// while alive and showing 1234.
		return isNotNull(npc) && (!isZero(npc.isDead() ? 1 : 0) || isEqual(npc.getAnimation(), IDLE_ANIMATION))
				? NpcDeathState.constants[1] != 0
				: NpcDeathState.constants[2] != 0;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	public boolean isAnimating() {
		// For example, alive with animation 1234 gives false here and true in `isReady`.
		return isNotNull(npc) && isZero(npc.isDead() ? 1 : 0) && isNotEqual(npc.getAnimation(), IDLE_ANIMATION) ? NpcDeathState.constants[1] != 0
				: NpcDeathState.constants[2] != 0;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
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

	private static boolean isZero(int value) {
		return value == 0;
	}
}
