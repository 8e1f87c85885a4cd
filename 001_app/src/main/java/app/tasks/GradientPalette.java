/*
 * Builds four fixed RGBA colours at class load from an int table that init() fills, and offers
 * interpolate(), an integer blend of two scaled estimates of progress against a base. init() must
 * run first in the static block, because each colour and each branch of interpolate reads that
 * table. All four colours share the alpha in slot 7, and the grey one repeats slot 8 for red,
 * green and blue.
 */
package app.tasks;

import java.awt.Color;

public final class GradientPalette {
    private static final Color fillColor;
    private static final Color greyColor;
    private static final Color accentColor;
    private static final Color borderColor;
    /**
     * Constant table shared by the colours and by interpolate: slot 0 is -1 and is returned for
     * rejected input, slot 2 is 1 and slot 3 is 2.
     */
    private static int[] values;

    static {
        init();
        fillColor = new Color(GradientPalette.values[4], GradientPalette.values[5], GradientPalette.values[6], GradientPalette.values[7]);
        greyColor = new Color(GradientPalette.values[8], GradientPalette.values[8], GradientPalette.values[8], GradientPalette.values[7]);
        accentColor = new Color(GradientPalette.values[1], GradientPalette.values[9], GradientPalette.values[8], GradientPalette.values[7]);
        borderColor = new Color(GradientPalette.values[10], GradientPalette.values[1], GradientPalette.values[1], GradientPalette.values[7]);
    }

    private GradientPalette() {
    }

    /**
     * Returns -1 for negative progress, a total below 1 or a base equal to -1. Otherwise it
     * averages a rounded-up share and a capped rounded-down share of base. Example: progress 3,
     * total 5, base 100 gives ease (200+3)/4 = 50, level 299/4 = 74, and a result of 125/2 = 62.
     */
    public static int interpolate(int progress, int total, int base) {
        if (isNonNegative(progress) && isPositive(total) && !isEqual(base, GradientPalette.values[0])) {
            int ret = GradientPalette.values[1];
            if (isPositive(progress)) {
                int ease = GradientPalette.values[2];
                int level;
                if (isGreater(total, GradientPalette.values[2])) {
                    if (isGreater(progress, GradientPalette.values[2])) {
                        // Adding total-2 before dividing by total-1 rounds the share up.
                        ease = (base * (progress - GradientPalette.values[2]) + total - GradientPalette.values[3]) / (total - GradientPalette.values[2]);
                    }
                    // Subtracting 1 pulls an exact quotient down one step: progress 2, total 3,
                    // base 100 gives 199/2 = 99, not 100.
                    level = (base * progress - GradientPalette.values[2]) / (total - GradientPalette.values[2]);
                    if (isGreater(level, base)) {
                        level = base;
                        "".length();
                        if (-" ".length() >= "  ".length()) {
                            return (0x44 ^ 0x40) & ~(0x57 ^ 0x43);
                        }
                    }
                } else {
                    // With a total of 1 the full base is used, so the result is (1+base+1)/2.
                    level = base;
                }
                ret = (ease + level + GradientPalette.values[2]) / GradientPalette.values[3];
            }
            return ret;
        }
        return GradientPalette.values[0];
    }

    private static boolean isPositive(final int value) {
        return value > 0;
    }

    private static boolean isNonNegative(final int value) {
        return value >= 0;
    }

    private static boolean isGreater(final int a, final int b) {
        return a > b;
    }

    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }

    private static void init() {
        GradientPalette.values = new int[11];
        GradientPalette.values[0] = -" ".length();
        GradientPalette.values[1] = (131 + 88 - 124 + 51 ^ 114 + 89 - 183 + 139)
                & (167 + 55 - 177 + 162 ^ 8 + 33 - -16 + 137 ^ -" ".length());
        GradientPalette.values[2] = " ".length();
        GradientPalette.values[3] = "  ".length();
        GradientPalette.values[4] = 56 + 115 - 20 + 100 ^ 183 + 1 - 50 + 55;
        GradientPalette.values[5] = 0x18 ^ 0x25;
        GradientPalette.values[6] = 0xCB ^ 0x86 ^ 53 + 120 - 125 + 79;
        GradientPalette.values[7] = 137 + 150 - 81 + 19;
        GradientPalette.values[8] = (0x20 ^ 0x67) + (85 + 66 - 76 + 98) - (0xC8 ^ 0xB3) + (25 + 55 - -37 + 17);
        GradientPalette.values[9] = 0x43 ^ 0x4C;
        GradientPalette.values[10] = 0xE5 ^ 0xB7;
    }
}
