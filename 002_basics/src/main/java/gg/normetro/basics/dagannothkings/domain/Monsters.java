/*
 * forNpc finds a king by an NPC's id. The getters then give that king's attack animation and
 * prayer, each available under two names.
 */
package gg.normetro.basics.dagannothkings.domain;

import app.tasks.AttackProfile;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;

/** The kings: NPC id, attack animation and the prayer that protects from that attack. */
public enum Monsters implements AttackProfile
{
	DAGANNOTH_REX(2267, 2853, Prayer.PROTECT_FROM_MELEE),
	DAGANNOTH_PRIME(2266, 2854, Prayer.PROTECT_FROM_MAGIC),
	DAGANNOTH_SUPREME(2265, 2855, Prayer.PROTECT_FROM_MISSILES);

	private final int id;
	private final int animation;
	private final Prayer protection;

	Monsters(int id, int animation, Prayer protection)
	{
		this.id = id;
		this.animation = animation;
		this.protection = protection;
	}

	/**
	 * A linear scan over the three kings, where any other NPC id gives null.
	 */
	public static Monsters forNpc(NPC npc)
	{
		for (Monsters monster : values())
		{
			if (monster.id == npc.getId())
			{
				return monster;
			}
		}
		return null;
	}

	public int getId()
	{
		return id;
	}

	public int getAnimation()
	{
		return animation;
	}

	public Prayer getProtection()
	{
		return protection;
	}

	public int getAttackAnimation()
	{
		return animation;
	}

	public Prayer getPrayer()
	{
		return protection;
	}
}
