/*
 * Tracks one NPC and answers whether it is alive or dying from its dead flag and current
 * animation. For a non-null NPC the two answers are always opposite, since dying is exactly the
 * dead flag or the death animation. The constants are read only after the static block has filled
 * them.
 */
package gg.normetro.basics.dagannothkings.domain;

import net.runelite.api.NPC;

public class Supreme
{
	public static final int SUPREME_DEATH_ANIMATION;
	private static int[] constants;
	
	private final NPC npc;
	
	public Supreme(NPC npc)
	{
		this.npc = npc;
	}
	
	public boolean isAlive()
	{
		if(!isNotNull(npc) || !isZero(npc.isDead() ? 1 : 0) || !isNotEqual(npc.getAnimation(), SUPREME_DEATH_ANIMATION))
			return constants[2] != 0;
		else
			return constants[1] != 0;
	}
	
	public boolean isDying()
	{
		// Example: an NPC flagged dead but still showing a different animation is dying here and
		// not alive in isAlive.
		if(!isNotNull(npc) || (isZero(npc.isDead() ? 1 : 0) && !isEqual(npc.getAnimation(), SUPREME_DEATH_ANIMATION)))
			return constants[2] != 0;
		else
			return constants[1] != 0;
	}
	
	private static boolean isZero(final int value)
	{
		return value == 0;
	}
	
	private static boolean isEqual(final int a, final int b)
	{
		return a == b;
	}
	
	private static boolean isNotEqual(final int a, final int b)
	{
		return a != b;
	}
	
	public NPC getNpc()
	{
		return this.npc;
	}
	
	// [0] death animation id, [1] true flag, [2] false flag
	private static void initConstants()
	{
		(constants = new int[3])[0] = ~0x828 & 0xcfa;
		Supreme.constants[1] = " ".length();
		Supreme.constants[2] = (0x9d ^ 0xa6) & ~(0x23 ^ 0x18);
	}
	
	private static boolean isNotNull(final Object value)
	{
		return value != null;
	}
	
	static {
		initConstants();
		SUPREME_DEATH_ANIMATION = Supreme.constants[0];
	}
}
