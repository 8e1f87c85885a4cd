/*
 * A hidden, disabled-by-default plugin. It registers a game-tick handler that returns at once and
 * leaves its start and stop hooks empty. It gives the base plugin a task array whose length comes
 * from a constant table, which is filled once in the static initializer, and assigns none of its
 * slots.
 */
package gg.normetro.basics.debug;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
        name = "Squire Debug",
        description = "Debugging plugin",
        tags = { "debug", "squire" },
        enabledByDefault = false,
        hidden = true
)
@SquireUtil
public class DebugPlugin extends SquirePlugin {
    private static final Logger logger = LoggerFactory.getLogger(DebugPlugin.class);

    @Subscribe
    public void onGameTick(GameTick tick) {
        return;
    }

    @Override
    protected Class<?>[] tasks() {
        // The array is sized from the first table entry, and every slot is left null.
        return classArrayOf(ints[0]);
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop() {

    }

    // The static block fills this before any instance exists, so tasks() can always read it.
    private static int[] ints;

    static {
        // This must run during class loading, because tasks() indexes the table unconditionally.
        initIntConstants();
    }

    private static void initIntConstants() {
        ints = new int[]
        {
                (0x8f ^ 0xab ^ "   ".length()) & (0x98 ^ 0xab ^ (0xb4 ^ 0xa0) ^ -" ".length())
        };
    }

    private static Class<?>[] classArrayOf(final int length) {
        return new Class[length];
    }
}
