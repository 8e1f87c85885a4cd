/*
 * Pairs one NPC with two state checks based on its death flag and on whether its animation equals
 * `IDLE_ANIMATION` (1234). With a non-null NPC, one check is true and the other false. With null
 * both are false. The static block must fill `constants` before `IDLE_ANIMATION` copies index 0.
 */
package app.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.NPC;

@Getter
@RequiredArgsConstructor
public class NpcIdleState {
	public static final int IDLE_ANIMATION;
	private static int[] constants;
	static {
		initConstants();
		IDLE_ANIMATION = constants[0];
	}

	private final NPC npc;

	public boolean isReady() {
		// Dead NPCs count as ready whatever their animation. Living ones count only while showing
		// 1234.
		return isNotNull(npc) && (!isZero(npc.isDead() ? 1 : 0) || isEqual(npc.getAnimation(), IDLE_ANIMATION))
				? NpcIdleState.constants[1] != 0
				: NpcIdleState.constants[2] != 0;
	}

	private static void initConstants() {
		constants = new int[3];
		constants[0] = 1234;
		constants[1] = " ".length();
		// `0xA4 ^ 0x8A` and `0xAC ^ 0x82` both give `0x2E`, so `x & ~x` yields 0 and index 2 reads
		// as false.
		constants[2] = (0xA4 ^ 0x8A) & ~(0xAC ^ 0x82);
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	public boolean isAnimating() {
		// True only when the NPC exists, is alive and shows an animation other than 1234. That is
		// exactly the case `isReady` rejects.
		return isNotNull(npc) && isZero(npc.isDead() ? 1 : 0) && isNotEqual(npc.getAnimation(), IDLE_ANIMATION) ? NpcIdleState.constants[1] != 0
				: NpcIdleState.constants[2] != 0;
	}

	private static boolean isNotEqual(int a, int b) {
		return a != b;
	}
}
