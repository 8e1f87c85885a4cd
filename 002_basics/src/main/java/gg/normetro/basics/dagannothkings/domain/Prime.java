/*
 * Wraps one NPC and reports two states that are exact opposites while the NPC is non-null: alive
 * means not flagged dead and not showing the death animation, and dying means either of those.
 * With a null NPC both methods return the [2] flag. The static block fills the constants before
 * any instance method can read them.
 */
package gg.normetro.basics.dagannothkings.domain;

import net.runelite.api.NPC;

public class Prime
{
	public static final int PRIME_DEATH_ANIMATION;
	private static int[] constants;
	
	private final NPC npc;
	
	public Prime(NPC npc)
	{
		this.npc = npc;
	}
	
	public boolean isAlive()
	{
		if(!isNotNull(npc) || !isZero(npc.isDead() ? 1 : 0) || !isNotEqual(npc.getAnimation(), PRIME_DEATH_ANIMATION))
			return constants[2] != 0;
		else
			return constants[1] != 0;
	}
	
	public boolean isDying()
	{
		// Example: an NPC not yet flagged dead but already showing the death animation counts as
		// dying and, through isAlive, as not alive.
		if(!isNotNull(npc) || (isZero(npc.isDead() ? 1 : 0) && !isEqual(npc.getAnimation(), PRIME_DEATH_ANIMATION)))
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
	
	// [0] death animation id, [1] true flag, [2] false flag
	private static void initConstants()
	{
		(constants = new int[3])[0] = -(~0x5e11 & 0x5f1f) & (~0x5200 & 0x57df);
		Prime.constants[1] = " ".length();
		Prime.constants[2] = ("   ".length() ^ (0x21 ^ 7)) & (8 ^ 0x5b ^ (0xf9 ^ 0x8f) ^ -" ".length());
	}
	
	static {
		initConstants();
		PRIME_DEATH_ANIMATION = Prime.constants[0];
	}
	
	public NPC getNpc()
	{
		return this.npc;
	}
	
	private static boolean isNotNull(final Object value)
	{
		return value != null;
	}
	
	private static boolean isNotEqual(final int a, final int b)
	{
		return a != b;
	}
}
