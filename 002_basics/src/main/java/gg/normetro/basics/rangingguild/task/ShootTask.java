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

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Shooting Target")
public class ShootTask extends Task {

    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        initIntConstants();

        initStringConstants();
    }

    private final SquireRangingGuild squireRangingGuild;

    @Inject
    public ShootTask(SquireRangingGuild squireRangingGuild) {
        this.squireRangingGuild = squireRangingGuild;
    }

    @Override
    public boolean run() {
        if (this.squireRangingGuild.isNeedToPay()) {
            return intConstants[0] != 0;
        }

        final int[] arrowIdFilter = new int[intConstants[1]];
        arrowIdFilter[intConstants[0]] = intConstants[2];

        if (Inventory.contains(arrowIdFilter)) {
            final int[] arrowIdFilter2 = new int[intConstants[1]];
            arrowIdFilter2[intConstants[0]] = intConstants[2];
            final Item arrow = Inventory.getFirst(arrowIdFilter2);

            arrow.interact(stringConstants[intConstants[0]]);
        }

        final int[] targetIdFilter = new int[intConstants[1]];
        targetIdFilter[intConstants[0]] = intConstants[3];
        final TileObject target = TileObjects.getNearest(targetIdFilter);
        if (target != null) {
            target.interact(stringConstants[intConstants[1]]);
        }

        return intConstants[1] != 0;
    }

    private static void initIntConstants() {
        intConstants = new int[4 + 1 + 1];
        intConstants[0] = (0x5c ^ 4 ^ (0xb6 ^ 0xc7)) & (0x85 ^ 0x95 ^ (0x1a ^ 0x23) ^ -" ".length());
        // Integer initialised: 0

        intConstants[1] = " ".length();
        // Integer initialised: 1

        intConstants[2] = -(~0x2159 & 0x295f) & (~0x1000 & 0x1b77);
        // Integer initialised: 882

        intConstants[3] = ~0x4040 & 0x6dcf;
        // Integer initialised: 11663

        intConstants[4] = "  ".length();
        // Integer initialised: 2

        intConstants[5] = 0xcf ^ 0xc7;
        // Integer initialised: 8
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[1]] = decryptDes("", "");
    }

    private static String decryptDes(final String encoded, final String keyText) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(keyText.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
