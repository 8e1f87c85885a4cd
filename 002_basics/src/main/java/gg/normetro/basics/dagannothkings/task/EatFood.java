package gg.normetro.basics.dagannothkings.task;

import com.google.inject.Inject;

import gg.normetro.basics.dagannothkings.DagannothKingConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food", priority = 5)
public class EatFood extends Task {

    // Encoded numeric constants, filled in by initIntConstants
    private static int[] intConstants;
    // Decrypted string constants, filled in by initStringConstants
    private static String[] stringConstants;

    private final DagannothKingConfig config;

    static {
        initIntConstants();
        initStringConstants();
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    @Override
    public boolean run() {
        int[] ids = new int[intConstants[0]];
        ids[intConstants[1]] = intConstants[2];
        NPC rex = NPCs.getNearest(ids);
        WorldArea rexArea = new WorldArea(intConstants[3], intConstants[4], intConstants[5], intConstants[6],
                intConstants[1]);

        if(isZero(rexArea.contains(Players.getLocal()) ? 1 : 0)){
            return intConstants[1] != 0;
        }

        if(isNull(rex)){
            return intConstants[1] != 0;
        }

        if(isLessThan(Combat.getMissingHealth(), this.config.eatMissingHealth())){
            return intConstants[1] != 0;
        }

        final Item food = Inventory.getFirst(item -> {
            final String action = stringConstants[intConstants[0]];
            return item.hasAction(given -> action.equals(given));
        });

        if(isNull(food)){
            return intConstants[1] != 0;
        }

        food.interact(stringConstants[intConstants[1]]);

        return intConstants[0] != 0;
    }

    private static void initIntConstants()
    {
        intConstants = new int[8];
        intConstants[0] = " ".length();
        intConstants[1] = (0x28 ^ 0x48 ^ (7 ^ 0x53)) & (0xe9 ^ 0x81 ^ (0x7a ^ 0x26) ^ -" ".length());
        intConstants[2] = ~0x4c86 & 0x6e8f;
        intConstants[3] = ~0x1899 & 0x1fbf;
        intConstants[4] = -(~0x16f0 & 0x1ffd) & (~0x5040 & 0x7fed);
        intConstants[5] = 69 + 21 - -64 + 10 ^ 115 + 35 - 25 + 63;
        intConstants[6] = 0x95 ^ 0x82;
        intConstants[7] = "  ".length();
    }

    private static String decryptXor(String encoded, final String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = intConstants[1];
        while (isLessThan(index, length))
        {
            final char c = chars[index];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if ("  ".length() < 0)
            {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isLessThan(final int a, final int b)
    {
        return a < b;
    }

    private static boolean isNull(final Object value)
    {
        return value == null;
    }

    @Inject
    private EatFood(final DagannothKingConfig config){
        this.config = config;
    }

    private static void initStringConstants()
    {
        stringConstants = new String[intConstants[7]];
        stringConstants[intConstants[1]] = decryptXor("", "");
        stringConstants[intConstants[0]] = decryptXor("", "");
    }
}
