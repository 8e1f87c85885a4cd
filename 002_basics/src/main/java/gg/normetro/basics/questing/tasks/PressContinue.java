package gg.normetro.basics.questing.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Pressing Continue", priority = 15, blocking = true)
public class PressContinue extends Task
{
    private static int[] constants;

    private static boolean isZero(final int value) {
        return value == 0;
    }

    // Fills the table of numbers: entry 0 is 0, entry 1 is 1.
    private static void initConstants() {
        constants = new int[2];
        constants[0] = (78 + 130 - 143 + 101 ^ 88 + 107 - 99 + 73) & (0x3f ^ 0x36 ^ (0x2e ^ 0x28) ^ -" ".length());
        constants[1] = " ".length();
    }

    static {
        initConstants();
    }

    public boolean run() {
        if (isZero(Dialog.canContinue() ? 1 : 0)) {
            return constants[0] != 0;
        }
        Dialog.continueSpace();
        return constants[1] != 0;
    }
}
