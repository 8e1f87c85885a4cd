package app.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Pressing Continue", priority = 15, blocking = true)
public class PressContinueTask extends Task {

    @Override
    public boolean run() {
        if (isZero(Dialog.canContinue() ? 1 : 0)) {
            return constants[0] != 0;
        }
        Dialog.continueSpace();
        return constants[1] != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initConstants() {

        constants = new int[2];
        constants[0] = 0;
        constants[1] = 1 + 0;
    }

    private static int[] constants;

    static {
        initConstants();
    }
}
