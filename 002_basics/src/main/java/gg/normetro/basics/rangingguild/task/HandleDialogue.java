package gg.normetro.basics.rangingguild.task;

import com.google.inject.Inject;

import gg.normetro.basics.rangingguild.SquireRangingGuild;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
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
public class HandleDialogue extends Task {

    private final SquireRangingGuild squireRangingGuild;

    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        initIntConstants();

        initStringConstants();
    }

    @Inject
    public HandleDialogue(SquireRangingGuild squireRangingGuild) {
        this.squireRangingGuild = squireRangingGuild;
    }

    @Override
    public boolean run() {
        if (!this.squireRangingGuild.isNeedToPay()) {
            return intConstants[0] != 0;
        }

        final int npcId = intConstants[1];
        final WorldPoint location = new WorldPoint(intConstants[2], intConstants[3], intConstants[0]);

        final DialogOption[] dialog = new DialogOption[intConstants[4]];
        dialog[intConstants[0]] = DialogOption.NPC_CONTINUE;
        dialog[intConstants[5]] = DialogOption.CHAT_OPTION_ONE;
        dialog[intConstants[6]] = DialogOption.PLAYER_CONTINUE;
        dialog[intConstants[7]] = DialogOption.NPC_CONTINUE;

        this.talkToNPC(npcId, location, dialog);

        return intConstants[5] != 0;
    }

    private void talkToNPC(final int npcId, final WorldPoint location, final DialogOption... dialog) {
        if (Dialog.isOpen()) {
            Dialog.invokeDialog(dialog);
            return;
        }

        final int[] npcIdFilter = new int[intConstants[5]];
        npcIdFilter[intConstants[0]] = npcId;

        final NPC npc = NPCs.getNearest(npcIdFilter);
        if (npc != null && Reachable.isInteractable(npc)) {
            npc.interact(stringConstants[intConstants[0]]);
            return;
        }

        System.out.println("Walking to NPC: " + npcId + "" + location);
        Movement.walkTo(location);
        sleep(intConstants[6]);
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[5]];
        stringConstants[intConstants[0]] = decryptDes("", "");
    }

    private static void initIntConstants() {
        intConstants = new int[8 + 1];
        intConstants[0] = (11 + 24 - -94 + 95 ^ 137 + 11 - 0 + 18) & (0x3b ^ 0x2a ^ (0xc8 ^ 0x9f) ^ -" ".length());
        // Integer initialised: 0

        intConstants[1] = ~0x2840 & 0x3ff6;
        // Integer initialised: 6070

        intConstants[2] = -(~0x4848 & 0x6dd9) & (~0x1001 & 0x3fff);
        // Integer initialised: 2670

        intConstants[3] = -(~0x6048 & 0x72ed) & (~0 & 0x1ffe);
        // Integer initialised: 3418

        intConstants[4] = 43 + 17 - -10 + 60 ^ 107 + 26 - 91 + 92;
        // Integer initialised: 4

        intConstants[5] = " ".length();
        // Integer initialised: 1

        intConstants[6] = "  ".length();
        // Integer initialised: 2

        intConstants[7] = "   ".length();
        // Integer initialised: 3

        intConstants[8] = 0x97 ^ 0x9f;
        // Integer initialised: 8
    }

    private static String decryptDes(final String encoded, final String keyText) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(keyText.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[6], key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
