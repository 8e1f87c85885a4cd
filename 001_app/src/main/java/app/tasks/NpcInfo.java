package app.tasks;

import net.runelite.api.NPC;
import net.runelite.api.Skill;

/** Cerberus's ghosts by NPC id, with the combat skill each attacks with. */
public enum NpcInfo
{
    RANGED_GHOST(5867, Skill.RANGED),
    MAGIC_GHOST(5868, Skill.MAGIC),
    MELEE_GHOST(5869, Skill.ATTACK);

    private final int npcId;
    private final Skill skill;

    NpcInfo(int npcId, Skill skill)
    {
        this.npcId = npcId;
        this.skill = skill;
    }

    /** The ghost kind of the NPC; null when it is no ghost. */
    public static NpcInfo fromNpc(NPC npc)
    {
        for (NpcInfo info : values())
        {
            if (npc != null && npc.getId() == info.npcId)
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
