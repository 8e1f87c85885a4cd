/*
 * Tracks the live NPCs whose id matches the configured lure target and picks one to lure. Spawn
 * and despawn events add and remove matching NPCs, and loading the SquireLurer plugin seeds the
 * set with matching NPCs already in the scene. getLurableNpc filters that set on demand, and
 * toggle flips the flag that isActive reports.
 */
package gg.normetro.basics.combat.Lure;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import app.tasks.LureTarget;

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
public class LureManager {

    @Inject
    private LureConfig config;

    @Inject
    private Client client;

    public LureTarget getConfigMonster() {
        return this.config.luring();
    }

    private boolean active;

    private final Set<NPC> luring = new HashSet<>();


    @Subscribe
    public void onNpcDespawned(NpcDespawned event) {
        LureTarget target = this.config.luring();
        if (event.getNpc().getId() != target.getNpcId()) {
            return;
        }

        this.luring.remove(event.getNpc());
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned event) {
        LureTarget target = this.config.luring();
        if (event.getNpc().getId() != target.getNpcId()) {
            return;
        }

        this.luring.add(event.getNpc());
    }

    /**
     * Returns the first match in HashSet iteration order, so which of several is picked is
     * unspecified. It returns null when no NPC is alive, in the target area, other than
     * currentTarget, and more than 1 from the target. With shouldBeOnPlayer false, NPCs that are
     * already interacting also pass.
     */
    public NPC getLurableNpc(boolean shouldBeOnPlayer, NPC currentTarget) {
        LureTarget target = this.config.luring();
        return luring.stream()
                .filter(npc -> npc != currentTarget)
                .filter(npc -> !npc.isDead() && target.isInArea(npc.getWorldLocation()))
                .filter(npc -> npc.getInteracting() == null || !shouldBeOnPlayer)
                .filter(npc -> target.distanceTo(npc.getWorldLocation()) > 1)
                .findFirst()
                .orElse(null);
    }

    public void toggle() {
        this.active = !active;
    }

    @Subscribe
    public void onPluginEnabled(PluginChanged event) {
        // Only change events for SquireLurer seed the set, and an unload adds nothing.
        if (event.getPlugin().getClass() != SquireLurer.class) {
            return;
        }

        // Add current npc spawns
        if (!event.isLoaded()) {
            return;
        }
        LureTarget target = this.config.luring();
        this.luring.addAll(new NPCQuery().idEquals(target.getNpcId())
                .result(this.client));
        System.out.println(this.luring);
    }

    public boolean isActive() {
        return active;
    }
}
