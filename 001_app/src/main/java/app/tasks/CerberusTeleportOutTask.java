/*
 * Teleports the player out of the Cerberus fight when they are in danger. Each run first needs a
 * tracked target with a live NPC; without one, it resets the tracker and does nothing. There are
 * two danger cases. The first is health at or below the configured threshold while no inventory
 * item offers the action text in strings[3]. The second is zero prayer points while no item name
 * starts with either of the two prefixes in strings[1] and strings[2]. In either case it casts the
 * first standard spell that can be cast and whose name contains strings[0]; failing that, it
 * enters the player-owned house.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.cerberus.SquireCerberusConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.Spell;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.pathfinder.TeleportLoader;
import net.unethicalite.api.widgets.Prayers;

/**
 * This priority is the highest of the task descriptors shown here.
 */
@TaskDesc(name = "Teleporting out", priority = 2147483646, blocking = true)
public class CerberusTeleportOutTask extends Task
{
    private static final int KEY_LENGTH = 8;

    static {
        initStrings();
    }

    private static String[] strings;

    /**
     * Index 0 is the spell-name text. Indices 1 and 2 are item-name prefixes. Index 3 is an
     * inventory action text.
     */
    private static void initStrings() {
        strings = new String[4];
        strings[0] = decryptDes("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decrypt("", "");
        strings[3] = decrypt("", "");
    }

    // Decodes an encrypted string constant (DES, key is the first bytes of a digest of the key text)
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), KEY_LENGTH), "DES");
            Cipher cipher = Cipher.getInstance("DES"); cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // Decodes an encrypted string constant, key derived from a digest of the key text
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance(""); cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private final SquireCerberusConfig config;
    private final PrayerTracker tracker;

    /**
     * Picks the first spell in SpellBook.Standard order that canCast accepts and whose lowercased
     * name contains strings[0]. The name is lowercased, so the text only matches if it is
     * lowercase too. Returns false only if neither the spell nor the house entry is possible.
     */
    private boolean castTeleportSpell()
    {
        Spell teleportSpell = Arrays.stream(SpellBook.Standard.values())
            .filter(spell -> spell.canCast() && spell.toString().toLowerCase().contains(strings[0]))
            .findFirst()
            .orElse(null);

        if (teleportSpell != null) {
            Magic.cast(teleportSpell);
            return true;
        }

        if (TeleportLoader.canEnterHouse()) {
            TeleportLoader.enterHouse();
            return true;
        }

        return false;
    }

    @Override
    public boolean run()
    {
        // A missing target or NPC means no fight is tracked. The tracker is reset, so stale state
        // is not used on the next run.
        if (this.tracker.getTarget() == null || this.tracker.getTarget().getNpc() == null) {
            this.tracker.reset();
            return false;
        }

        boolean needsToTeleport = false;

        // The test is <=, so health equal to the threshold also counts: with a threshold of 20, 20
        // HP triggers a teleport unless an item with action strings[3] is held.
        if (Combat.getCurrentHealth() <= this.config.forceTeleportAtHp()
            && !Inventory.contains(item -> item.hasAction(action -> strings[3].equals(action)))) {
            needsToTeleport = true;
        }

        // This is checked only when the health case did not fire. It needs exactly zero prayer
        // points.
        if (!needsToTeleport && Prayers.getPoints() == 0 && !Inventory.contains(item -> item.getName().startsWith(strings[1]) || item.getName().startsWith(strings[2])))
        {
            needsToTeleport = true;
        }

        if (!needsToTeleport) return false;

        // The task keeps control only if a teleport was actually started.
        return castTeleportSpell();
    }

    /**
     * The constructor is private, so instances come only from the injector.
     */
    @Inject
    private CerberusTeleportOutTask(SquireCerberusConfig config, PrayerTracker tracker)
    {
        this.config = config;
        this.tracker = tracker;
    }
}
