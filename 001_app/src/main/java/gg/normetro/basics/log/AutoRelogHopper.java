package gg.normetro.basics.log;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginDescriptor;

import app.tasks.WorldHopTask;
import app.tasks.LogoutTask;
import app.tasks.PlayerSpawnNotifier;
import app.tasks.RelogTask;

@SquireUtil
@PluginDescriptor(name = "Squire Relog Hopper", description = "Automatically relogs when you get logged out", enabledByDefault = false)
public class AutoRelogHopper extends SquirePlugin {
    private boolean running;

    @Provides
    RelogConfig provideConfig(ConfigManager manager) {
        return manager.getConfig(RelogConfig.class);
    }

    @Override
    protected void onStart() {
        running = true;
    }

    @Override
    protected void onStop() {
        running = false;
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class[]{
                RelogTask.class,
                WorldHopTask.class,
                LogoutTask.class,
                PlayerSpawnNotifier.class
        };
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public boolean isActive() {
        return running;
    }
}
