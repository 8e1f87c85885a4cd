/*
 * Tracks one NPC's fight state: a tick counter, the current phase, pending and phase attack
 * styles, a ghosts tick, a timestamp and a last-known health. Each advancePhase call moves the
 * counter on by one. computePhase predicts the phase for the counter plus a look-ahead, using a
 * health value. getHealth refreshes health from the NPC's health bar and falls back to the cached
 * value when the reading is -1. The remaining setters and getters store and return values without
 * checks.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.NPC;

public class NpcPhaseTracker
{
    public int getPhaseTick()
    {
        return this.phaseTick;
    }

    /**
     * Returns the tracker's own list, so changes made by callers are visible inside the tracker.
     */
    public List<CerberusPhase> getPhases()
    {
        return this.phases;
    }

    public CerberusPhase getPhase()
    {
        return this.phase;
    }

    public int getTickCount()
    {
        return this.tickCount;
    }

    /**
     * Filled by the static initializer before the three level fields read it. Indices 0 to 7 hold
     * 600, 1, -1, 10, 7, 400, 5 and 200.
     */
    private static int[] constants;

    private static final int LAVA_LEVEL;
    private static final int GHOST_LEVEL;
    private static final int UNKNOWN_HEALTH;
    private final NPC npc;
    private final List<CerberusPhase> phases;
    private CerberusPhase phase;
    private int phaseTick;
    private int tickCount;
    private AttackStyle pendingStyle;
    private int ghostsTick;
    private long timestamp;
    private AttackStyle phaseStyle;
    private int cachedHealth;

    static
    {
        initConstants();
        LAVA_LEVEL = constants[7];
        GHOST_LEVEL = constants[5];
        UNKNOWN_HEALTH = constants[0];
    }

    /**
     * The checks run in a fixed order, and the first match wins. Tick 0 gives SPAWNING, ticks 1,
     * 11, 21 and so on give TRIPLE, multiples of 7 with health at most 400 give GHOSTS, multiples
     * of 5 with health at most 200 give LAVA, and anything else gives AUTO. For example, tick 21
     * at health 100 is TRIPLE even though 21 is a multiple of 7, and tick 35 at health 150 is
     * GHOSTS, not LAVA.
     */
    public CerberusPhase computePhase(final int delayTicks, final int health)
    {
        final int tick = this.tickCount + delayTicks;
        if (isZero(tick))
        {
            return CerberusPhase.SPAWNING;
        }
        if (isZero((tick - constants[1]) % constants[3]))
        {
            return CerberusPhase.TRIPLE;
        }
        if (isZero(tick % constants[4]) && isAtMost(health, constants[5]))
        {
            return CerberusPhase.GHOSTS;
        }
        if (isZero(tick % constants[6]) && isAtMost(health, constants[7]))
        {
            return CerberusPhase.LAVA;
        }
        return CerberusPhase.AUTO;
    }

    private static boolean notEqual(final int a, final int b)
    {
        return a != b;
    }

    public NpcPhaseTracker(final NPC npc) {
        // The phase starts as SPAWNING and the counter at 0. Cached health starts at 600, so
        // getHealth returns 600 until the first reading other than -1.
        this.phases = new ArrayList<CerberusPhase>();
        this.phase = CerberusPhase.SPAWNING;
        this.cachedHealth = constants[0];
        this.npc = npc;
    }

    public void advancePhase(final CerberusPhase phase) {
        // Adds exactly one tick per call, so the counter matches elapsed ticks only if this is
        // called once per tick.
        this.tickCount += constants[1];
        this.phase = phase;
    }

    public void setPendingStyle(final AttackStyle pendingStyle) {
        this.pendingStyle = pendingStyle;
    }

    public void setPhase(final int phaseTick, final AttackStyle phaseStyle) {
        this.phaseTick = phaseTick;
        this.phaseStyle = phaseStyle;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public NPC getNpc() {
        return this.npc;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static void initConstants()
    {
        constants = new int[8];
        constants[0] = (0x2FFF ^ 0x2DA7) & -1;
        constants[1] = 1;
        constants[2] = -1;
        constants[3] = 10;
        constants[4] = (0x1A ^ 0x27) ^ (0xA1 ^ 0x9B);
        constants[5] = 400;
        constants[6] = 5;
        constants[7] = 200;
    }

    public int getHealth() {
        // 600 is passed as the third argument, the same value used as the starting cached health.
        int health = GradientPalette.interpolate(this.npc.getHealthRatio(), this.npc.getHealthScale(), constants[0]);
        // -1 means the health bar is not visible; keep the last known value then
        if (notEqual(health, constants[2])) {
            this.cachedHealth = health;
        }
        return this.cachedHealth;
    }

    public AttackStyle getPendingStyle() {
        return this.pendingStyle;
    }

    public int getGhostsTick() {
        return this.ghostsTick;
    }

    public void setGhostsTick(final int ghostsTick) {
        this.ghostsTick = ghostsTick;
    }

    public AttackStyle getPhaseStyle() {
        return this.phaseStyle;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    private static boolean isAtMost(final int value, final int limit) {
        return value <= limit;
    }
}
