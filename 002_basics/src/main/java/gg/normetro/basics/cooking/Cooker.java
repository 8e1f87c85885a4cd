/*
 * Registers the cooking plugin with the framework. It supplies BankTask and CookTask as its tasks,
 * turns the interaction helper on at start and off at stop, and provides the CookingConfig that
 * BankTask's constructor receives through injection.
 */
package gg.normetro.basics.cooking;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.client.managers.interaction.InteractionManager;

@SquireUtil
@PluginDescriptor(name = "Squire Cooker", enabledByDefault = false)
public class Cooker extends SquirePlugin {

    @Override
    protected Class<?>[] tasks() {
        return new Class[]{BankTask.class, CookTask.class,};
    }

    @Override
    protected void onStart() {
        InteractionManager.setHelper(true);
    }

    @Override
    protected void onStop() {
        InteractionManager.setHelper(false);
    }

    @Provides
    protected CookingConfig getConfig(ConfigManager configManager) {
        return configManager.getConfig(CookingConfig.class);
    }

}
