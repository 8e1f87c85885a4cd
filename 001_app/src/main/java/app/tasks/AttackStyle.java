package app.tasks;

import net.runelite.api.Prayer;

/** One attack of Cerberus or of its ghosts, with the prayer that protects from it (none for the others). */
public enum AttackStyle
{
    SPAWN(null),
    MELEE(Prayer.PROTECT_FROM_MELEE),
    MAGIC(Prayer.PROTECT_FROM_MAGIC),
    RANGED(Prayer.PROTECT_FROM_MISSILES),
    LAVA(null),
    GHOSTS(null),
    GHOST_MELEE(Prayer.PROTECT_FROM_MELEE),
    GHOST_RANGED(Prayer.PROTECT_FROM_MISSILES),
    GHOST_MAGIC(Prayer.PROTECT_FROM_MAGIC);

    private final Prayer prayer;

    AttackStyle(Prayer prayer)
    {
        this.prayer = prayer;
    }

    public Prayer getPrayer()
    {
        return prayer;
    }

    public boolean isGhost()
    {
        return this == GHOST_MELEE || this == GHOST_RANGED || this == GHOST_MAGIC;
    }
}
