/*
 * Declares a hidden plugin, disabled by default, built on SquirePlugin, that registers no tasks.
 */
package gg.normetro.basics.cox;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.plugins.PluginDescriptor;

@SquireUtil
@PluginDescriptor(hidden = true, enabledByDefault = false, name = "Squire COX Helper")
public class SquireCoxHelper extends SquirePlugin
{
    /**
     * @return an empty array, this plugin registers no tasks
     */
    @Override
    protected Class<?>[] tasks()
    {
        return new Class[]{};
    }

    /**
     * The start and stop hooks are empty, so enabling the plugin adds nothing beyond the base
     * class.
     */
    @Override
    protected void onStart()
    {

    }

    @Override
    protected void onStop()
    {

    }
}
