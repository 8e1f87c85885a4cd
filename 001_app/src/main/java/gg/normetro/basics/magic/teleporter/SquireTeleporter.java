/*
 * Registers a disabled-by-default plugin whose only work is the progressive teleport task class
 * returned from tasks(). Because the start and stop hooks are empty, all behaviour lives in that
 * task.
 */
package gg.normetro.basics.magic.teleporter;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginDescriptor;

import app.tasks.ProgressiveTeleportTask;

@PluginDescriptor(name = "Squire Teleporter", description = "Teleports for Magic XP", enabledByDefault = false)
@SquireUtil
public class SquireTeleporter extends SquirePlugin {
    
    /**
     * Guice binds the teleporter config through this method, so injected code receives the
     * instance the config manager builds.
     */
    @Provides
    SquireTeleporterConfig provideConfig(ConfigManager manager) {
        return manager.getConfig(SquireTeleporterConfig.class);
    }
    
    @Override
    protected void onStart() {
    
    }
    
    @Override
    protected void onStop() {
    
    }
    
    @Override
    protected Class<?>[] tasks() {
        return new Class[]{
                ProgressiveTeleportTask.class
        };
    }
}
