package gg.normetro.basics.muling.exchange;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.plugins.PluginDescriptor;

@SquireUtil
@PluginDescriptor(name = "Squire Exchange Dumper", description = "Dumps inventory on the grand exchange", enabledByDefault = false, hidden = true)
public class SquireExchangeDumper extends SquirePlugin {

    private static int[] constants;

    static {
        initConstants();
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = 0;
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class[constants[0]];
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop() {
    }
}
