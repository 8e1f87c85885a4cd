/*
 * A disabled-by-default plugin that exposes its config interface through a Guice provider and
 * lists one message-typing task for the base plugin, while its start and stop hooks do nothing. A
 * static constant table, built when the class loads, supplies both the task array's length and the
 * index where the task is stored.
 */
package gg.normetro.basics.debug.typer;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginDescriptor;

import app.tasks.TypeMessageTask;

@SquireUtil
@PluginDescriptor(
        name = "Squire Typer",
        enabledByDefault = false
)
public class SquireTyper extends SquirePlugin {
    @Provides
    SquireTyperConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireTyperConfig.class);
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop() {

    }

    @Override
    protected Class<?>[] tasks() {
        // Both the array length and the slot written below come from the table filled in the
        // static block.
        Class<?>[] tasks = classArrayOf(ints[0]);
        tasks[ints[1]] = TypeMessageTask.class;
        return tasks;
    }

    private static int[] ints;

    static {
        initIntConstants();
    }

    private static void initIntConstants() {
        ints = new int[]
        {
                " ".length(), (0xd5 ^ 0x8b) & ~(0x45 ^ 0x1b)
        };
    }

    private static Class<?>[] classArrayOf(final int length) {
        return new Class[length];
    }
}
