package app.tasks;

/** Cerberus's phases; the delay is the ticks a phase's attack lasts before the next attack. */
public enum CerberusPhase
{
    SPAWNING(6),
    AUTO(5),
    TRIPLE(9),
    GHOSTS(7),
    LAVA(5);

    private final int delay;

    CerberusPhase(int delay)
    {
        this.delay = delay;
    }

    public int getDelay()
    {
        return delay;
    }
}
