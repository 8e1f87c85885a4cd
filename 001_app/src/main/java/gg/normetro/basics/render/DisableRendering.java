package gg.normetro.basics.render;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.client.plugins.PluginDescriptor;

import app.tasks.NoOpDrawCallbacks;

@PluginDescriptor(
        name = "Squire Rendering Disabler",
        description = "Helps with running your client",
        enabledByDefault = false
)
@SquireUtil
public class DisableRendering extends SquirePlugin
{

    @Inject
    private Client client;

    @Override
    protected void onStart()
    {
        if (client != null)
        {
            client.setDrawCallbacks(new NoOpDrawCallbacks());
        }
    }

    @Override
    protected void onStop()
    {
        client.setDrawCallbacks(null);
    }

    @Override
    protected Class<?>[] tasks()
    {
        return new Class<?>[0];
    }

}
