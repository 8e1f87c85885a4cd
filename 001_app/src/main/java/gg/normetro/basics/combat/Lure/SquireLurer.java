package gg.normetro.basics.combat.Lure;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.util.HotkeyListener;

import app.tasks.LureAttackTask;
import app.tasks.LureHotkeyListener;
import app.tasks.LureTracker;
import app.tasks.RunTask;

@SquireUtil
@PluginDescriptor(
        name = "Squire Lurer",
        enabledByDefault = false
)
public class SquireLurer extends SquirePlugin
{
    @Inject
    private LureConfig config;
    @Inject
    private EventBus eventBus;
    @Inject
    private KeyManager keyManager;
    @Inject
    public LureTracker eventListener;

    private final HotkeyListener hotkeyListener = new LureHotkeyListener(this,
            () -> config.activate());

    @Provides
    public LureConfig provideConfig(ConfigManager configManager)
    {return configManager.getConfig(LureConfig.class);}

    @Override
    protected void onStop()
    {
        eventBus.unregister(eventListener);
        keyManager.unregisterKeyListener(hotkeyListener);
    }

    @Override
    protected Class<?>[] tasks()
    {return new Class[] {RunTask.class, LureAttackTask.class};}

    @Override
    protected void onStart()
    {
        eventBus.register(eventListener);
        keyManager.registerKeyListener(hotkeyListener);
    }

}
