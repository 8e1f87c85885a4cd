/*
 * Drives the cooking half of the loop. Each run call waits until the player has been idle for
 * several ticks, then either confirms the open production widget or interacts with the nearest
 * object offering the strings[1] action. lastAnimation records the last tick when the player was
 * animating or moving, or when this task acted. strings holds two fixed texts set once by the
 * static initializer.
 */
package gg.normetro.basics.cooking;

import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Production;
import net.unethicalite.client.Static;

@SquireUtil
@TaskDesc(name = "Cooking")
public class CookTask extends Task {

    /**
     * Tick of the last animation, movement or production choice. It starts at 0, so runs are held
     * back only until the tick count reaches 4.
     */
    private int lastAnimation;

    @Override
    public boolean run() {
        int tickCount = Static.getClient().getTickCount();

        if (
                !isZero(Players.getLocal().isAnimating() ? 1 : 0) ||
                        isNonZero(Players.getLocal().isMoving() ? 1 : 0)
        ) {
            lastAnimation = tickCount;
        }

        // If we animated within the last 3 ticks, we shouldn't do anything
        int delta = tickCount - lastAnimation;
        // Requires four idle ticks. If the player was busy at tick 100, delta is 0 to 3 for ticks
        // 100 to 103 and run returns false; at tick 104 delta is 4 and work resumes.
        if (isLessThan(delta, 4)) {
            return false;
        }

        // If the production widget is open, produce the option
        if (isNonZero(Production.isOpen() ? 1 : 0)) {
            Production.choosePreviousOption();
            // Counts the choice as activity, so the next three ticks are skipped while cooking
            // starts.
            lastAnimation = tickCount;
            return true;
        }

        // Get the range, and make sure that there is one
        TileObject range = TileObjects.getNearest(t -> t.hasAction(action -> strings[1].equals(action)));
        // No nearby object offers the strings[1] action, so nothing is done this call.
        if (isNull(range)) {
            return false;
        }

        // Click the range
        range.interact(strings[0]);
        return true;
    }

    private static String[] strings;

    private static boolean isZero(int value) {
        int zero = 0;

        return value == zero;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each char with the key char at the same
     * index modulo the key length. A 3-char key therefore repeats every 3 chars.
     */
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();

        char[] keyChars = key.toCharArray();
        int keyIndex = 0;

        char[] chars = encoded.toCharArray();
        int length = chars.length;
        for (int index = 0; isLessThan(index, length); index++) {
            char c = chars[index];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(result);
    }

    /**
     * Entry 0 is the action passed to interact on the object, and entry 1 is the action used to
     * find that object.
     */
    private static void initStrings() {
        strings = new String[2];

        strings[0] = decryptXor("", "");
        strings[1] = decryptXor("", "");
    }

    static {
        initStrings();
    }

}
