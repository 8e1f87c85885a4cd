/*
 * Holds one NPC and derives complementary alive and dying states from its dead flag and its
 * current animation. Alive needs both a clear dead flag and an animation other than the death one;
 * dying needs either. A null NPC makes both queries return the [2] flag.
 */
package gg.normetro.basics.dagannothkings.domain;

import net.runelite.api.NPC;

public class Rex
{
	public static final int REX_DEATH_ANIMATION;
	private static int[] constants;
	
	private final NPC npc;
	
	public Rex(NPC npc)
	{
		this.npc = npc;
	}
	
	public boolean isAlive()
	{
		if(!isNotNull(npc) || !isZero(npc.isDead() ? 1 : 0) || !isNotEqual(npc.getAnimation(), REX_DEATH_ANIMATION))
			return constants[2] != 0;
		else
			return constants[1] != 0;
	}
	
	public boolean isDying()
	{
		if(!isNotNull(npc) || (isZero(npc.isDead() ? 1 : 0) && !isEqual(npc.getAnimation(), REX_DEATH_ANIMATION)))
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
	
	private static boolean isNotNull(final Object value)
	{
		return value != null;
	}
	
	// [0] death animation id, [1] true flag, [2] false flag
	private static void initConstants()
	{
		(constants = new int[3])[0] = -(~0x2866 & 0x7b6f) & (~0x805 & 0x5fdf);
		Rex.constants[1] = " ".length();
		Rex.constants[2] = (0x1b ^ 0x33 ^ (0x61 ^ 0x67)) & (0x7a ^ 0x58 ^ (0x74 ^ 0x78) ^ -" ".length());
	}
	
	private static boolean isNotEqual(final int a, final int b)
	{
		return a != b;
	}
	
	public NPC getNpc()
	{
		return this.npc;
	}
	
	static {
		// REX_DEATH_ANIMATION is final and copied from constants[0], so initConstants has to run
		// first in this block.
		initConstants();
		REX_DEATH_ANIMATION = Rex.constants[0];
	}
}
