package gg.normetro.basics.debug;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import lombok.extern.slf4j.Slf4j;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;

@PluginDescriptor(
    name = "Squire Debug",
    description = "Debugging plugin",
    tags = {
        "debug",
        "squire",
    },
    enabledByDefault = false,
    hidden = true
)
@SquireUtil
@Slf4j
public class DebugPlugin extends SquirePlugin
{

    @Override
    protected void onStart()
    {

    }

    @Override
    protected void onStop()
    {

    }

    @Subscribe
    public void onGameTick(GameTick tick) {
    }

    @Override
    protected Class<?>[] tasks()
    {
        return new Class<?>[]{};
    }
}
