package gg.normetro.basics.combat.Lure;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.basics.combat.Lure.tasks.AttackLurable;
import gg.normetro.basics.combat.Lure.tasks.RunBetweenSpots;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.util.HotkeyListener;

@SquireUtil
@PluginDescriptor(
        name = "Squire Lurer",
        enabledByDefault = false
)
public class SquireLurer extends SquirePlugin {

    @Inject
    private LureManager lureManager;

    @Provides
    public LureConfig getConfig(ConfigManager configManager) {
        return (LureConfig) configManager.getConfig(LureConfig.class);
    }

    @Inject
    private LureConfig config;

    private final HotkeyListener hotkeyListener = new HotkeyListener(() -> this.config.activate()) {

        @Override
        public void hotkeyPressed() {
            SquireLurer.this.lureManager.toggle();
        }
    };

    @Inject
    private EventBus eventBus;

    @Inject
    private KeyManager keyManager;

    @Override
    protected Class<?>[] tasks() {
        return new Class[]{
                RunBetweenSpots.class,
                AttackLurable.class
        };
    }

    @Override
    protected void onStart() {
        this.eventBus.register(this.lureManager);
        this.keyManager.registerKeyListener(this.hotkeyListener);
    }

    @Override
    protected void onStop() {
        this.eventBus.unregister(this.lureManager);
        this.keyManager.unregisterKeyListener(this.hotkeyListener);
    }
}
