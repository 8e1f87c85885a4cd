package app.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.basics.combat.Lure.LureConfig;
import gg.normetro.basics.combat.Lure.SquireLurer;

import java.util.HashSet;
import java.util.Set;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.queries.NPCQuery;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.PluginChanged;

@Singleton
public class LureTracker {
    private final Set<NPC> spawnedNpcs = new HashSet<>();
    @Inject
    private LureConfig config;
    @Inject
    private Client client;
    private boolean paused;

    private static int[] intConstants;

    static {
        initIntConstants();
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    @Subscribe
    public void onPluginChanged(PluginChanged e) {
        if (isSame(e.getPlugin().getClass(), SquireLurer.class)) {
            if (isZero(e.isLoaded() ? 1 : 0)) {
                return;
            }

            LureTarget luring = config.luring();

            spawnedNpcs.addAll(new NPCQuery()
                    .idEquals(luring.getNpcId()).result(client));

            System.out.println(spawnedNpcs);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    private static void initIntConstants() {
        intConstants = new int[2];

        intConstants[0] = " ".length();

        intConstants[1] = (0x17 ^ 0x4a ^ (0x48 ^ 0x52)) & (143 + 31 - 121 + 163 ^ 143 + 66 - 195 + 145 ^ -" ".length());
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    public NPC findTarget(boolean canAlreadyInteract, NPC onlyInteracting) {
        LureTarget luring = config.luring();
        return spawnedNpcs.stream()

                // Skip the NPC that was passed in
                .filter(it -> isNotSame(it, onlyInteracting))

                // Exclude dead NPCs
                .filter(it -> isZero(it.isDead() ? 1 : 0)

                        // Is inside the lure area
                        && isNonZero(luring.isInArea(it.getWorldLocation()) ? 1 : 0)
                )

                // Skip NPCs that already interact with something, if requested
                .filter(it -> !(isNotNull(it.getInteracting())
                                && isNonZero(canAlreadyInteract ? 1 : 0))
                )

                .filter(it -> isGreaterThan(luring.distanceTo(it.getWorldLocation()), intConstants[0]))

                .findFirst()
                .orElse(null);
    }

    public LureTarget getLuring() {
        return config.luring();
    }

    public void togglePaused() {
        paused = isZero(paused ? 1 : 0) ? intConstants[0] != 0 : intConstants[1] != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNotSame(Object a, Object b) {
        return a != b;
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    @Subscribe
    public void onNpcDespawned(NpcDespawned e) {
        LureTarget luring = config.luring();
        if (isNotEqual(e.getNpc().getId(), luring.getNpcId())) {
            return;
        }
        spawnedNpcs.remove(e.getNpc());
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned e) {
        LureTarget luring = config.luring();
        if (isNotEqual(e.getNpc().getId(), luring.getNpcId())) {
            return;
        }

        spawnedNpcs.add(e.getNpc());
    }
}
