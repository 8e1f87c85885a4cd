package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.debug.typer.SquireTyperConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.input.Keyboard;

@TaskDesc(name = "Typing")
public class TypeMessageTask extends Task {

    private static int[] ints;

    @Inject
    private SquireTyperConfig config;

    @Override
    public boolean run() {
        if (isNonZero(config.msg().isEmpty() ? 1 : 0)) return ints[0] != 0;
        Keyboard.type(config.msg(), ints[1] != 0);
        int jitter = (int)(config.tickDelay() * 0.1);
        sleep(Rand.nextInt(config.tickDelay() - jitter, config.tickDelay() + jitter));
        return ints[1] != 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initInts() {
        ints = new int[0x79 ^ 0x7B];
        ints[0x44 ^ 0x45] = " ".length();
        ints[0] = 0;
    }

    static {
        initInts();
    }
}
