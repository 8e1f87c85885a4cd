package app.tasks;

import net.runelite.api.NPC;
import net.runelite.api.Skill;

/** The ghosts PrayerTracker follows, by NPC id, with the skill they attack with (the Cerberus issue owns this class). */
public enum NpcInfo
{
	RANGED_GHOST(5867, Skill.RANGED),
	MAGIC_GHOST(5868, Skill.MAGIC),
	MELEE_GHOST(5869, Skill.ATTACK);

	private final int id;
	private final Skill skill;

	NpcInfo(int id, Skill skill)
	{
		this.id = id;
		this.skill = skill;
	}

	public static NpcInfo fromNpc(NPC npc)
	{
		for (NpcInfo info : values())
		{
			if (info.id == npc.getId())
			{
				return info;
			}
		}
		return null;
	}

	public Skill getSkill()
	{
		return skill;
	}
}
