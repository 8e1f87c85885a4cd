/*
 * Picks up ground items for each of the plugin's head targets, doing one step each time run is
 * called. A moving player ends the step with false before any item is touched. Otherwise, for each
 * target it takes the first tile item at the target's location with the target's id, and picks it
 * up while the inventory has room. The action name it uses is built once in the static block by
 * decodeXor, which reads intConstants, so intConstants must be filled first. A full inventory ends
 * the step with false; getting through the whole list returns true.
 */
package gg.normetro.basics.loot.tasks;

import gg.normetro.basics.loot.LootTarget;
import gg.normetro.basics.loot.LooterConfig;
import gg.normetro.basics.loot.SquireLooter;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Looting Head")
public class LootHeads extends Task
{
    static {
        // This must run before initActionNames, which sizes and indexes its array from
        // intConstants; the fields can be declared below the block because they have no
        // initializers that would reset them.
        initIntConstants();
        initActionNames();
    }
    private static void initIntConstants() {
        intConstants = new int[2];
        intConstants[0] = "".length();
        // Shifting a length of two right by one gives 1, the size of actionNames.
        intConstants[1] = "  ".length() >> " ".length();
    }
    private static String[] actionNames;
    private static void initActionNames() {
        actionNames = new String[intConstants[1]];
        actionNames[intConstants[0]] = decodeXor("", "");
    }
    private static int[] intConstants;
    private final LooterConfig config;
    private final SquireLooter plugin;

    @Inject
    public LootHeads(LooterConfig config, SquireLooter plugin)
    {
        this.config = config;
        this.plugin = plugin;
    }

    @Override
    public boolean run()
    {
        if (isNonZero(Players.getLocal().isMoving() ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        // The targets are visited in the order the plugin returns them, and a target is skipped
        // when no matching item lies on its tile.
        for(LootTarget target : plugin.getHeads()) {
            WorldPoint wp = target.getLocation();
            TileItem item = TileItems.getFirstAt(wp, new int[] {target.getId()});
            if (isNotNull(item)) {

                // The interaction is only attempted while a slot is free.
                if (isZero(Inventory.isFull() ? 1 : 0)) {
                    item.interact(actionNames[intConstants[0]]);
                }

                // The inventory is checked again after interacting, so once it reads full no later
                // target is tried in this step.
                if (isNonZero(Inventory.isFull() ? 1 : 0)) {
                    // Full inventory
                    return intConstants[0] != 0;
                }
            }
        }


        return " ".length() != 0;
    }
    private static String decodeXor(String encoded, String key)
    {
        // The input is Base64-decoded to text first, then each char is XORed with the key char at
        // the same index modulo the key length, so the key repeats: with a three-char key, text
        // chars 0..4 use key chars 0,1,2,0,1.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length, index = intConstants[0];
        while (isLessThan(index, length)) {
            char c = chars[index];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            " ".length();
            keyIndex++;
            index++;
            " ".length();
            " ".length();
            if ("   ".length() < 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    private static boolean isNonZero(int value) {
        return value != 0;
    }
    private static boolean isZero(int value) {
        return value == 0;
    }
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
    private static boolean isNotNull(final Object value) {
        return value != null;
    }
}
