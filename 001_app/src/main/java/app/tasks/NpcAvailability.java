package app.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.NPC;

@Getter
@RequiredArgsConstructor
public class NpcAvailability {
	private static int[] constants;
	private static boolean isZero(int n) {
		return n == 0;
	}

	private final NPC npc;
	public static final int IDLE_ANIMATION;

	static {
		initConstants();
		IDLE_ANIMATION = constants[0];
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isEqual(int n, int n2) {
		return n == n2;
	}

	public boolean isReady() {
		return isNotNull(npc) && (!isZero(npc.isDead() ? 1 : 0) || isEqual(npc.getAnimation(), IDLE_ANIMATION))
				? NpcAvailability.constants[1] != 0
				: NpcAvailability.constants[2] != 0;
	}

	private static boolean isNotEqual(int n, int n2) {
		return n != n2;
	}

	private static void initConstants() {
		constants = new int[3];
		constants[0] = 1234;
		constants[1] = " ".length();
		constants[2] = 0;
	}

	public boolean isAnimating() {
		return isNotNull(npc) && isZero(npc.isDead() ? 1 : 0) && isNotEqual(npc.getAnimation(), IDLE_ANIMATION) ? NpcAvailability.constants[1] != 0
				: NpcAvailability.constants[2] != 0;
	}
}
