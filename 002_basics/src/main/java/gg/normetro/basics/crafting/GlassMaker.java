package gg.normetro.basics.crafting;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.plugins.PluginDescriptor;

@SquireUtil
@PluginDescriptor(
        enabledByDefault = false,
        hidden = true,
        name = "Squire Glass Maker"
)
public class GlassMaker extends SquirePlugin
{
    @Override
    protected Class<?>[] tasks()
    {
        return new Class[]{
                BankTask.class,
                MakeGlassTask.class
        };
    }

    @Override
    protected void onStart()
    {

    }

    @Override
    protected void onStop()
    {

    }
}
