package gg.normetro.basics.chopburn;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginDescriptor;

import app.tasks.ChopBurnTask;

@SquireUtil
@PluginDescriptor(
    name = "Squire Chop 'n Burn",
    enabledByDefault = false
)
public class SquireChopAndBurn extends SquirePlugin {

    @Provides
    ChopBurnConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(ChopBurnConfig.class);
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class[] {ChopBurnTask.class};
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop() {

    }

}
