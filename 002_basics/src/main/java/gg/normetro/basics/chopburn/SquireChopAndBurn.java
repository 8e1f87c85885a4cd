package gg.normetro.basics.chopburn;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginDescriptor;

@PluginDescriptor(
        name = "Squire Chop 'n Burn",
        enabledByDefault = false
)
@SquireUtil
public class SquireChopAndBurn extends SquirePlugin
{
    @Override
    protected Class<?>[] tasks()
    {
        return new Class[]
                {
                        ChopBurn.class
                };
    }

    @Provides
    ChopBurnConfig getConfig(ConfigManager configManager)
    {
        return configManager.getConfig(ChopBurnConfig.class);
    }

    @Override
    protected void onStart()
    {
        // Nothing!
    }

    @Override
    protected void onStop()
    {
        // Nothing!
    }

    private static int[] pluginIntConstants;

    static
    {
        initPluginInts();

    }

    private static void initPluginInts()
    {
        pluginIntConstants = new int[2];
        pluginIntConstants[0] = " ".length();
        pluginIntConstants[1] = (0x14 ^ 0x4E) & ~(0x14 ^ 0x4E);
    }
}
