package gg.normetro.basics.muling.trader;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.plugins.PluginDescriptor;

@PluginDescriptor(
        description = "Offers entire inventory for trade menu",
        name = "Squire Trader",
        enabledByDefault = false
)
@SquireUtil
public class SquireTrader extends SquirePlugin {

    @Override
    protected Class<?>[] tasks() {
        return new Class[]{TradeTask.class};
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop() {

    }

}
