/*
 * Casts the first castable of six standard combat spells, starting with STUN, on a nearby NPC, and
 * watches Magic XP to drive a stun flag shared through StunAlchTeleport. run skips when
 * stunAlchOnly is set, while animation 714 plays, or while the flag is set. MagicTeleportTask
 * clears the flag, so the two tasks take turns: stun, then teleport. A static initializer fills
 * the strings array, which run uses to match NPC names.
 */
package app.tasks;

import gg.normetro.basics.magic.stunalchtp.SquireAlchTeleportConfig;
import gg.normetro.basics.magic.stunalchtp.StunAlchTeleport;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.events.StatChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.magic.Spell;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Stunning", priority = 3, register = true)
public class StunAlchTask extends Task {
    private final static int stunAnimation = 714;
    private static String[] strings;
    private final SquireAlchTeleportConfig config;
    private final StunAlchTeleport stunTeleport;
    /**
     * These are exact per-event Magic XP gains. onStatChanged sets the stun flag only when a gain
     * equals one of them.
     */
    private final List<Integer> stunXpValues = List.of(90, 83, 76, 29, 21, 13);

    private final List<Spell> spells = List.of(
            SpellBook.Standard.STUN,
            SpellBook.Standard.ENFEEBLE,
            SpellBook.Standard.VULNERABILITY,
            SpellBook.Standard.CURSE,
            SpellBook.Standard.WEAKEN,
            SpellBook.Standard.CONFUSE
    );

    @Inject
    public StunAlchTask(StunAlchTeleport stunTeleport, SquireAlchTeleportConfig config) {
        this.stunTeleport = stunTeleport;
        this.config = config;
    }

    @Override
    public boolean run() {
        final Player local = Players.getLocal();

        if (config.stunAlchOnly()) {
            return false;
        } else if (local.getAnimation() == stunAnimation) {
            return false;
        } else if (stunTeleport.getStunEnabled()) {
            return false;
        }

        // Prefer an NPC named strings[1] that is already interacting with the player. Otherwise
        // fall back to an idle NPC named strings[0]. If neither exists, nothing is cast.
        NPC npc = NPCs.getNearest(candidate -> candidate.getName().equals(strings[1]) && candidate.getInteracting() == local);
        if (npc == null) {
            npc = NPCs.getNearest(candidate -> candidate.getName().equals(strings[0]) && candidate.getInteracting() == null);
            if (npc == null) {
                return false;
            }
        }

        Spell spell = null;
        // List order sets the priority, so STUN is tried first and CONFUSE last.
        for (Spell candidate : this.spells) {
            if (!candidate.canCast()) {
                continue;
            }
            spell = candidate;
            break;
        }

        if (spell == null) {
            return false;
        }

        spell.castOn(npc);
        sleep(1);
        return true;
    }

    @Subscribe
    public void onStatChanged(StatChanged event) {
        if (event.getSkill() != Skill.MAGIC) {
            return;
        }

        // The stored value is updated even when the gain does not match. For example, 1,000 to
        // 1,090 gives 90, which is in the list, so the flag is set. 1,000 to 1,050 gives 50, which
        // leaves the flag alone but stores 1,050.
        final int previousExperience = stunTeleport.getMagicExperience();
        final int newExperience = event.getXp();
        stunTeleport.setMagicExperience(newExperience);

        final int experienceGained = newExperience - previousExperience;
        // A zero gain causes no flag change.
        if (experienceGained == 0) {
            return;
        }

        final boolean isStunExperience = stunXpValues.contains(experienceGained);
        if (!isStunExperience) {
            return;
        }

        stunTeleport.setStunEnabled(true);
    }

    /**
     * Hashes the key, keeps the first 8 digest bytes as a DES key, then Base64-decodes the input
     * and decrypts it with the provider's default DES transformation. Any exception prints a stack
     * trace and returns null.
     */
    private static String decryptDes(String encoded, String key) {
        String decryptedData = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            decryptedData = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedData;
    }
    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key, cycling
     * through it. With a 3-character key, the fourth character uses keyChars[0] again.
     */
    private static String xorDecrypt(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            output.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(output);
    }
    // Decodes the NPC names matched in run()
    private static void initStrings() {
        strings = new String[2];
        strings[0] = decryptDes("", "");
        strings[1] = xorDecrypt("", "");
    }
    static {
        // Runs once when the class loads, before any instance's run reads strings.
        initStrings();
    }
}
