/*
 * Casts a standard-spellbook teleport, at most once every few game ticks. Without stunAlchOnly it
 * acts only while the player shows animation 713 or 712; with it, it acts on every call. Each pass
 * clears the shared stun flag on StunAlchTeleport, which StunAlchTask sets from Magic XP gains.
 * The static lastTeleportTick throttles casts across all instances.
 */
package app.tasks;

import gg.normetro.basics.magic.stunalchtp.SquireAlchTeleportConfig;
import gg.normetro.basics.magic.stunalchtp.StunAlchTeleport;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.Spell;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

@TaskDesc(name = "Teleporting")
public class MagicTeleportTask extends Task {
    private static final int teleportAnimA = 713;
    private static final int teleportAnimB = 712;

    /**
     * Set when the class loads and reset after each cast; run casts only once the client tick
     * count has moved past it.
     */
    public static int lastTeleportTick = Static.getClient().getTickCount();

    private final SquireAlchTeleportConfig config;
    private final StunAlchTeleport stunTeleport;
    private final List<Spell> teleportSpells = List.of(
            SpellBook.Standard.CAMELOT_TELEPORT,
            SpellBook.Standard.FALADOR_TELEPORT,
            SpellBook.Standard.LUMBRIDGE_TELEPORT,
            SpellBook.Standard.VARROCK_TELEPORT
    );
    private final List<Spell> fallbackSpells = List.of(
            SpellBook.Standard.ARDOUGNE_TELEPORT,
            SpellBook.Standard.FALADOR_TELEPORT
    );

    @Inject
    public MagicTeleportTask(StunAlchTeleport stunTeleport, SquireAlchTeleportConfig config) {
        this.stunTeleport = stunTeleport;
        this.config = config;
    }

    @Override
    public boolean run() {
        final Player local = Players.getLocal();

        if (local.getAnimation() != teleportAnimA && local.getAnimation() != teleportAnimB
                && !config.stunAlchOnly()) {
            return false;
        }

        // StunAlchTask returns early while this flag is set, so clearing it lets the next stun be
        // cast.
        if (stunTeleport.getStunEnabled()) {
            stunTeleport.setStunEnabled(false);
        }

        int currentTick = Static.getClient().getTickCount();

        // For a cast at tick 100 this holds 102: ticks 101 and 102 return false, and tick 103 may
        // cast again.
        if (lastTeleportTick - currentTick >= 0) {
            return false;
        }

        Spell spell = null;

        // stunAlchOnly picks teleportSpells, otherwise fallbackSpells. The first spell in list
        // order that can be cast is used; if none can, the method returns false.
        for (Spell candidate : config.stunAlchOnly() ? teleportSpells : fallbackSpells) {
            if (!Magic.canCast(candidate)) {
                continue;
            }
            spell = candidate;
            break;
        }

        if (spell == null) {
            return false;
        }

        Magic.cast(spell);

        lastTeleportTick = Static.getClient().getTickCount() + 2;

        return true;
    }
}
