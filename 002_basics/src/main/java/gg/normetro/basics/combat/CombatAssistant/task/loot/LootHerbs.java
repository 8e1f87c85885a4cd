/*
 * Picks up herbs from the ground when herb looting is on, as one step of the combat assistant. The
 * run method finds the nearest ground item that maps to a Herb the user has chosen, skips it if it
 * is more than 3 tiles away, clicks it, pauses, and logs its value. The static block builds the
 * constants table before the one-entry action string table.
 */
package gg.normetro.basics.combat.CombatAssistant.task.loot;

import gg.normetro.basics.loot.Herb;
import gg.normetro.basics.loot.LooterConfig;
import gg.normetro.basics.loot.SquireLooter;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Prices;

@TaskDesc(name = "Looting Herbs")
public class LootHerbs extends Task
{
    /**
     * Entry 1 is 3, the range limit; entry 2 is 2, the pause length; entry 3 is 1, the size of the
     * strings table.
     */
    private static int[] constants;
    private static String[] strings;
    private final LooterConfig config;
    private final SquireLooter plugin;
    
    static {
        initConstants();
        initStrings();
    }
    
    public boolean run() {
        // Herb.fromId is checked for null first, so only items that map to a herb reach the
        // contains test.
        final TileItem nearest = TileItems.getNearest(item -> isNotNull(Herb.fromId(item.getId())) && this.config.herbsToLoot().contains(Herb.fromId(item.getId())));
        // With herb looting off this returns false, even when a chosen herb lies nearby.
        if (isTrue(this.config.lootHerbs() ? 1 : 0)) {
            if (isNull(nearest)) {
                return " ".length() != " ".length();
            }
            // Herbs more than 3 tiles away are left for later calls.
            if (greaterThan(nearest.distanceTo(Players.getLocal().getWorldLocation()), constants[1])) {
                return " ".length() != " ".length();
            }
            if (isTrue(this.config.herbsToLoot().contains(Herb.fromId(nearest.getId())) ? 1 : 0)) {
                System.out.println("Looting " + nearest.getName());
                nearest.interact(strings[constants[0]]);
                // Passes 2 to the inherited sleep after the click, before the value is logged.
                sleep(constants[2]);
                // Logs unit price times stack quantity together with the name.
                System.out.println("[SQUIRE] - Item Price: " + Prices.getItemPrice(nearest.getId()) * nearest.getQuantity() + " : Item Name " + nearest.getName());
                return " ".length() != 0;
            }
        }
        // Reached when herb looting is off or the herb fails the check above; the equal lengths
        // make this false.
        return " ".length() != " ".length();
    }
    
    private static boolean isTrue(final int value) {
        return value != 0;
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    private static boolean isNotNull(final Object value) {
        return value != null;
    }
    
    private static boolean greaterThan(final int value, final int limit) {
        return value > limit;
    }
    
    // Base64-decodes the input, then XORs it with the repeated key
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] chars = encoded.toCharArray();
        for (int length = chars.length, index = constants[0]; index < length; ++index, ++keyIndex) {
            final char c = chars[index];
            // The key repeats: character i is XORed with key character i mod key length.
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
        }
        return String.valueOf(sb);
    }
    
    private static void initStrings() {
        // One slot, holding the action used to pick herbs up.
        strings = new String[constants[3]];
        strings[constants[0]] = decodeXor("", "");
    }
    
    private static void initConstants() {
        constants = new int[4];
        constants[0] = (0x22 ^ 0x16 ^ (0xdd ^ 0xae)) & (25 + 209 - 32 + 16 ^ 111 + 27 - 18 + 37 ^ -" ".length());
        constants[1] = "   ".length();
        constants[2] = "  ".length();
        constants[3] = " ".length();
    }
    
    @Inject
    public LootHerbs(final LooterConfig config, final SquireLooter plugin) {
        this.config = config;
        this.plugin = plugin;
    }
}
