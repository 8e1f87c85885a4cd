/*
 * Advances one conversation with a fixed NPC each time the task runs, but only while the ranging
 * guild helper reports itself active. run passes an NPC id, a world point and four dialog options
 * to talkToNpc. talkToNpc either feeds the options to an open dialog, walks toward the point, or
 * interacts with the nearest matching NPC. The static block fills constants before strings because
 * initStrings sizes and indexes its array from constants, and decryptBlowfish reads its cipher
 * mode from the same table.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.rangingguild.SquireRangingGuild;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Dialogue Packet Abuse")
public class DialogueTask extends Task {

    private final SquireRangingGuild rangingGuildHelper;

    /**
     * Shared table of small ints used as indexes, ids, coordinates and return flags. Index 0
     * evaluates to 0 and index 5 to 1, so the returns built from them give false and true.
     */
    private static int[] constants;

    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public DialogueTask(SquireRangingGuild rangingGuildHelper) {
        this.rangingGuildHelper = rangingGuildHelper;
    }

    @Override
    public boolean run() {
        // An inactive helper makes the task report false (constants[0] is 0) without touching the
        // game.
        if (!rangingGuildHelper.getHelperActive()) return constants[0] != 0;

        this.talkToNpc(constants[1], new WorldPoint(constants[2], constants[3], constants[0]),
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE);

        // constants[5] is 1, so every run that reaches talkToNpc reports true, whichever branch
        // talkToNpc took.
        return constants[5] != 0;
    }

    private static void initConstants() {
        constants = new int[8];
        // Worked: 0xdd^0x84 is 0x59 and 0x74^9 is 0x7d, giving 0x24 on the left. On the right,
        // 131^167 is also 0x24, and ^-1 turns it into ~0x24, so the AND is 0.
        constants[0] = (0xdd ^ 0x84 ^ (0x74 ^ 9)) & (37 + 10 - -7 + 77 ^ 81 + 128 - 49 + 7 ^ -" ".length());
        constants[1] = ~0x40 & 0x17f6;
        constants[2] = -(~0x287d & 0x39ff) & (~0x2400 & 0x3fef);
        constants[3] = ~0x72a1 & 0x7ffb;
        constants[4] = 7 + 36 - -93 + 4 ^ 4 + 26 - -64 + 42;
        constants[5] = " ".length();
        constants[6] = "  ".length();
        constants[7] = "   ".length();
    }

    private static void initStrings() {
        // One slot, since constants[5] is 1; it holds the action string that talkToNpc passes to
        // npc.interact.
        strings = new String[constants[5]];
        strings[constants[0]] = decryptBlowfish("", "");
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    // Decrypts a Base64 string with a Blowfish key made from a digest of the key
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[6] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // Continues an open dialog, otherwise talks to the NPC or walks towards it
    private void talkToNpc(int npcId, WorldPoint worldPoint, DialogOption... dialogOptions) {
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            // While a dialog is open, the whole option sequence goes to Dialog.invokeDialog and
            // nothing else happens this run. The NPC is looked up only once no dialog is open.
            Dialog.invokeDialog(dialogOptions);
            return;
        }
        NPC npc = NPCs.getNearest(npcId);
        // A missing or unreachable NPC leads to walking toward the fixed point rather than toward
        // the NPC itself, followed by sleep(2) before control returns.
        if (npc == null || !isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            System.out.println("Walking to NPC: " + npcId + "" + worldPoint);
            Movement.walkTo(worldPoint);
            "".length();
            sleep(constants[6]);
        } else {
            // Interacts using the single string slot, index 0.
            npc.interact(strings[constants[0]]);
            "".length();
            if ("  ".length() < -" ".length()) {
                return;
            }
        }
    }

}
