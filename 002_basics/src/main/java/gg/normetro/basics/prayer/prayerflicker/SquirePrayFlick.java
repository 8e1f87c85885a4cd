package gg.normetro.basics.prayer.prayerflicker;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.basics.combat.CombatAssistant.task.prayer.FlickTask;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.awt.event.KeyEvent;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.config.Keybind;
import net.runelite.client.input.KeyListener;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.client.managers.interaction.InteractionManager;

@PluginDescriptor(
        name = "Squire Prayer Flicker",
        description = "Pray flicks",
        enabledByDefault = false
)
@SquireUtil
public class SquirePrayFlick extends SquirePlugin {
    @Inject
    private KeyManager keyManager;

    @Inject
    private ExecutorService executorService;

    @Getter
    private boolean enabled;

    @Override
    protected Class<?>[] tasks() {
        return new Class[]{
                FlickTask.class
        };
    }

    @Inject
    PrayFlickerConfig config;

    @Provides
    PrayFlickerConfig getConfig(ConfigManager configManager) {
        return configManager.getConfig(PrayFlickerConfig.class);
    }

    @Override
    protected void onStart() {
        InteractionManager.setHelper(true);
        keyManager.registerKeyListener(flickHotkeyListener);
    }

    @Override
    protected void onStop() {
        InteractionManager.setHelper(false);
        keyManager.unregisterKeyListener(flickHotkeyListener);
    }

    private final KeyListener flickHotkeyListener = new KeyListener() {
        @Override
        public void keyPressed(KeyEvent event) {
            Keybind keybind = config.flickHotkey();

            if (keybind.matches(event)) {
                enabled = !enabled;
                event.consume();
            }
        }

        @Override
        public void keyTyped(KeyEvent event) {
            Keybind keybind = config.flickHotkey();

            if (keybind.matches(event)) {
                event.consume();
            }
        }

        @Override
        public void keyReleased(KeyEvent event) {
            Keybind keybind = config.flickHotkey();

            if (keybind.matches(event)) {
                event.consume();
            }
        }
    };
}
