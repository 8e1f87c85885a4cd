/*
 * Runs an aggro-reset cycle as a framework Task. Once the plugin has a reset time and the first
 * delay has passed since the last reset, it walks the player to the plugin's safe tile and waits
 * there for the second delay. It then walks back to the start position and calls the plugin's
 * reset. While NPCs targeting the player are found, it deals with the first of them instead of
 * moving. The static block must fill aggroConstants before actionStrings, because that method
 * takes its indexes, array size and cipher mode from it.
 */
package gg.normetro.basics.combat.AgroReset;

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
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Resetting aggro")
public class ResetAggro extends Task {
    private final ResetPlugin plugin;
    /**
     * Action names decrypted once at class load. The slot at aggroConstants[1] is checked with
     * hasAction, and the slot at aggroConstants[0] is passed to interact.
     */
    private static String[] actionStrings;

    static {
        // This order matters: both decrypt methods and initActionStrings read aggroConstants, so
        // swapping these calls would leave that array null.
        ResetAggro.initAggroConstants();
        ResetAggro.initActionStrings();
    }

    /**
     * Returns -1, 0 or 1. If either side is NaN, both tests fail and the result is 1.
     */
    private static int compareFloats(final float left, final float right) {
        return left < right ? -1 : left == right ? 0 : 1;
    }

    private static boolean isNonPositive(final int value) {
        return value <= 0;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    public boolean run() {
        // Without a reset time the task does nothing. It returns aggroConstants[0] != 0, the
        // result used by every waiting branch.
        if (isZero(this.plugin.hasResetTime() ? 1 : 0)) {
            return ResetAggro.aggroConstants[0] != 0;
        }
        // Example: with delays[aggroConstants[0]] at 5000 and the last reset 3000 ms ago, 3000 <
        // 5000, so the task stays idle.
        final long sinceReset = System.currentTimeMillis() - this.plugin.getLastResetMillis();
        if (isNegative(compareLongs(sinceReset, this.plugin.getDelays()[ResetAggro.aggroConstants[0]]))) {
            return ResetAggro.aggroConstants[0] != 0;
        }
        final WorldPoint safeTile = this.plugin.getSafeTile();
        final Player local = Players.getLocal();
        // Acts only when a safe tile is set and the player is standing still. Even then it acts
        // only if the player is interacting with nothing, or is not standing on the start
        // position; the negated isNonZero term is true when the two tiles differ.
        if (isNotNull(safeTile) && isZero(local.isMoving() ? 1 : 0) && (!isNotNull(local.getInteracting()) || !isNonZero(this.plugin.getStartPosition().equals(local.getWorldLocation()) ? 1 : 0))) {
            // Matches NPCs whose interacting target is this exact player object. An NPC offering
            // the checked action passes when aggroConstants[1] is odd (it holds 1); any other NPC
            // passes when aggroConstants[0] is odd.
            final List<NPC> attackers = NPCs.getAll(npc -> isSameReference(npc.getInteracting(), local) && (isNonZero(npc.hasAction(new String[] { ResetAggro.actionStrings[ResetAggro.aggroConstants[1]] }) ? 1 : 0) ? (ResetAggro.aggroConstants[1] & 0x1) != 0x0 : (ResetAggro.aggroConstants[0] & 0x1) != 0x0));
            if (isZero(attackers.isEmpty() ? 1 : 0)) {
                final NPC attacker = attackers.get(ResetAggro.aggroConstants[0]);
                // Interacts only within 1.0 by 2D hypotenuse, so a diagonal neighbour at about
                // 1.41 is skipped. A farther attacker still blocks movement on this call.
                if (isNotNull(attacker) && isNonPositive(compareFloats(attacker.getWorldLocation().distanceTo2DHypotenuse(local.getWorldLocation()), 1.0f))) {
                    attacker.interact(ResetAggro.actionStrings[ResetAggro.aggroConstants[0]]);
                }
                return ResetAggro.aggroConstants[0] != 0;
            }
            if (isNonZero(safeTile.equals(local.getWorldLocation()) ? 1 : 0)) {
                // The first call on the safe tile only stamps the arrival time. A value of -1
                // means no arrival has been recorded.
                if (isZero(compareLongs(this.atResetTile, -1L))) {
                    this.atResetTile = System.currentTimeMillis();
                    return ResetAggro.aggroConstants[0] != 0;
                }
                final long onResetTile = System.currentTimeMillis() - this.atResetTile;
                // Stays on the safe tile until delays[aggroConstants[1]] ms have passed since
                // arrival.
                if (isNegative(compareLongs(onResetTile, this.plugin.getDelays()[ResetAggro.aggroConstants[1]]))) {
                    return ResetAggro.aggroConstants[0] != 0;
                }
                Movement.walk(this.plugin.getStartPosition());
                this.plugin.reset();
                // Clearing the stamp lets the next visit to the safe tile start a fresh wait.
                this.atResetTile = -1L;
            }
            else {
                Movement.walk(safeTile);
            }
            // Returns true, since aggroConstants[1] holds 1, after whichever walk was issued.
            return ResetAggro.aggroConstants[1] != 0;
        }
        return ResetAggro.aggroConstants[0] != 0;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    @Inject
    public ResetAggro(final ResetPlugin plugin) {
        this.plugin = plugin;
    }

    private static int compareLongs(final long left, final long right) {
        return left < right ? -1 : left == right ? 0 : 1;
    }

    private long atResetTile = -1L;
    private static int[] aggroConstants;

    /**
     * Hashes the key text with MD5 to build the key and decodes the Base64 input before decrypting
     * with mode aggroConstants[2]. Any failure prints the stack trace and returns null, so an
     * actionStrings slot can end up null.
     */
    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ResetAggro.aggroConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNegative(final int value) {
        return value < 0;
    }

    private static boolean isSameReference(final Object left, final Object right) {
        return left == right;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static void initAggroConstants() {
        (ResetAggro.aggroConstants = new int[4])[0] = ((0x7A ^ 0x6A) & ~(0x50 ^ 0x60)) & ((0x3D ^ 0x9) ^ (153 + 39 - 76 + 30 ^ 156 + 123 - 153 + 45)) << -" ".length();
        // Slots 1 and 2 hold the lengths of one and two spaces, 1 and 2. Slot 2 is both the
        // Cipher.init mode and the size of actionStrings.
        ResetAggro.aggroConstants[1] = " ".length();
        ResetAggro.aggroConstants[2] = "  ".length();
        // DES key length in bytes
        ResetAggro.aggroConstants[3] = 8;
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // MD5 yields 16 bytes. Only the first aggroConstants[3] of them form the DES key.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ResetAggro.aggroConstants[3]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ResetAggro.aggroConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initActionStrings() {
        ResetAggro.actionStrings = new String[ResetAggro.aggroConstants[2]];
        ResetAggro.actionStrings[ResetAggro.aggroConstants[0]] = decryptDes("eGdxDU+LPtQ=", "zULWd");
        ResetAggro.actionStrings[ResetAggro.aggroConstants[1]] = decryptBlowfish("Xn2VCkUTu7k=", "NvGAi");
    }
}
