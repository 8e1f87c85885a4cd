package app.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
    name = "Eating Wild Pie",
    priority = 10
)
public class WildPieTask extends Task {
    private static int[] constants;
    private static String[] strings;
    private final PrayerTracker state;

    public boolean run() {
        if (isNotNull(this.state.getTarget()) && !isNull(this.state.getTarget().getNpc())) {
            // no need to eat while the boosted Slayer level already meets constants[1]
            if (isAtLeast(Skills.getBoostedLevel(Skill.SLAYER), constants[1])) {
                return constants[0] != 0;
            }
            final Item first = Inventory.getFirst(item -> item.getName().toLowerCase().contains(WildPieTask.strings[constants[2]]));
            if (isNull(first)) {
                return constants[0] != 0;
            }
            first.interact(WildPieTask.strings[constants[0]]);
            return constants[2] != 0;
        }
        return constants[0] != 0;
    }

    @Inject
    public WildPieTask(final PrayerTracker state) {
        this.state = state;
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[0]] = decryptCipher("", "");
        strings[constants[2]] = decryptCipher("", "");
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = (0xCF ^ 0x94) & ~(0x64 ^ 0x3F);
        constants[1] = 0x5E ^ 0x5;
        constants[2] = " ".length();
        constants[3] = "  ".length();
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    static {
        initConstants();
        initStrings();
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static String decryptCipher(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
