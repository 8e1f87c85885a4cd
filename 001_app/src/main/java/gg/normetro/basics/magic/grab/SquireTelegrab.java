/*
 * Registers a disabled-by-default plugin whose only work is the one telegrab task class returned
 * from tasks(). Its start and stop hooks are empty, and Guice supplies its config.
 */
package gg.normetro.basics.magic.grab;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginDescriptor;

import app.tasks.TelegrabTask;

@PluginDescriptor(
        name = "Squire Telegrab",
        description = "Telegrabs items",
        enabledByDefault = false
)
@SquireUtil
public class SquireTelegrab extends SquirePlugin {
    /**
     * Guice calls this method so that any code injecting this config interface receives the
     * instance built by the config manager.
     */
    @Provides
    SquireTelegrabConfig provideConfig(ConfigManager manager) {
        return manager.getConfig(SquireTelegrabConfig.class);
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
                TelegrabTask.class
        };
    }
    
}
