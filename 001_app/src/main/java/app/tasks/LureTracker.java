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

    private static boolean ni(int i) {
        return i != 0;
    }

    @Subscribe
    public void onPluginChanged(PluginChanged e) {
        if (fe(((Object) e.getPlugin()).getClass(), SquireLurer.class)) {
            if (ch(e.isLoaded() ? 1 : 0)) {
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

    private static boolean is(Object d) {
        return d != null;
    }

    private static boolean nfe(int i1, int i2) {
        return i1 != i2;
    }

    private static boolean gr(int i1, int i2) {
        return i1 > i2;
    }

    public NPC findTarget(boolean canAlreadyInteract, NPC onlyInteracting) {
        LureTarget luring = config.luring();
        return spawnedNpcs.stream()

                // Skip the NPC that was passed in
                .filter(it -> i(it, onlyInteracting))

                // Exclude dead NPCs
                .filter(it -> ch(it.isDead() ? 1 : 0)

                        // Is inside the lure area
                        && ni(luring.isInArea(it.getWorldLocation()) ? 1 : 0)
                )

                // Skip NPCs that already interact with something, if requested
                .filter(it -> !(is(it.getInteracting())
                                && ni(canAlreadyInteract ? 1 : 0))
                )

                .filter(it -> gr(luring.distanceTo(it.getWorldLocation()), intConstants[0]))

                .findFirst()
                .orElse(null);
    }

    public LureTarget getLuring() {
        return config.luring();
    }

    public void togglePaused() {
        paused = ch(paused ? 1 : 0) ? intConstants[0] != 0 : intConstants[1] != 0;
    }

    private static boolean ch(int i) {
        return i == 0;
    }

    private static boolean i(Object o1, Object o2) {
        return o1 != o2;
    }

    private static boolean fe(Object o1, Object o2) {
        return o1 == o2;
    }

    @Subscribe
    public void onNpcDespawned(NpcDespawned e) {
        LureTarget luring = config.luring();
        if (nfe(e.getNpc().getId(), luring.getNpcId())) {
            return;
        }
        spawnedNpcs.remove(e.getNpc());
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned e) {
        LureTarget luring = config.luring();
        if (nfe(e.getNpc().getId(), luring.getNpcId())) {
            return;
        }

        spawnedNpcs.add(e.getNpc());
    }
}
