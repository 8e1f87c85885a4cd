package gg.normetro.basics.render;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.client.plugins.PluginDescriptor;
import app.tasks.NoOpDrawCallbacks;

@SquireUtil
@PluginDescriptor(
        name        = "Squire Rendering Disabler",
        description = "Helps with running your client",
        enabledByDefault = false
)
public class DisableRendering extends SquirePlugin {
    private static int[] intConstants;

    static {
        initIntConstants();
    }

    @Inject
    private Client client;
    private DrawCallbacks originalDrawCallbacks;

    @Override
    protected void onStart() {
        if (isNotNull(this.client)) {
            this.originalDrawCallbacks = this.client.getDrawCallbacks();
            this.client.setDrawCallbacks(new NoOpDrawCallbacks());
        }
    }

    private static void initIntConstants() {
        intConstants = new int[0 + 1 + 0];
        intConstants[0] = (0x11 ^ 0x23) & ~(0xa ^ 0x38);
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    @Override
    protected void onStop() {
        this.client.setDrawCallbacks(this.originalDrawCallbacks);
        this.originalDrawCallbacks = null;
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class[intConstants[0]];
    }
}
