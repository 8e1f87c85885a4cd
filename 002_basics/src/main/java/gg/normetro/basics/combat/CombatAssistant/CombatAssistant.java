package gg.normetro.basics.combat.CombatAssistant;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.basics.combat.CombatAssistant.task.prayer.FlickTask;
import gg.normetro.basics.combat.CombatAssistant.task.loot.LootCustom;
import gg.normetro.basics.combat.CombatAssistant.task.loot.LootHerbs;
import gg.normetro.basics.combat.CombatAssistant.task.loot.LootValuables;
import gg.normetro.basics.loot.SquireLooter;
import gg.normetro.basics.prayer.prayerflicker.SquirePrayFlick;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.awt.event.KeyEvent;
import java.util.concurrent.ExecutorService;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.NPC;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.input.KeyListener;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.PluginDependency;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.client.managers.interaction.InteractionManager;

@SquireUtil
@PluginDescriptor(
        name = "Squire Combat Assistant",
        description = "Assist with combat",
        enabledByDefault = false
)
@PluginDependency(SquirePrayFlick.class)
@PluginDependency(SquireLooter.class)
public class CombatAssistant extends SquirePlugin
{
    @Inject
    CombatAssistantConfig config;
    @Inject
    private ExecutorService executorService;
    @Inject
    private SquirePrayFlick prayFlick;

    @Provides
    CombatAssistantConfig getConfig(ConfigManager configManager)
    {
        return configManager.getConfig(CombatAssistantConfig.class);
    }

    @Setter
    @Getter
    private NPC currentNPC;

    /** Flicking is on: the prayer flicker's switch, which the flick hotkey turns. */
    public boolean isEnabled()
    {
        return prayFlick.isEnabled();
    }

    private final KeyListener flickHotkeyListener = new KeyListener()
    {
        @Override
        public void keyPressed(KeyEvent e)
        {
            if (isNonZero(config.flickHotkey().matches(e) ? 1 : 0))
            {
                prayFlick.enabled = !prayFlick.enabled;
                e.consume();
            }
        }

        @Override
        public void keyReleased(KeyEvent e)
        {
            if (isNonZero(config.flickHotkey().matches(e) ? 1 : 0))
            {
                e.consume();
            }
        }

        @Override
        public void keyTyped(KeyEvent e)
        {
            if (isNonZero(config.flickHotkey().matches(e) ? 1 : 0))
            {
                e.consume();
            }
        }
        private static boolean isNonZero(final int value) {
            return value != 0;
        }
    };
    private static int[] constants;
    @Inject
    private KeyManager keyManager;

    static {
        initConstants();
    }

    @Override
    protected void onStop()
    {
        InteractionManager.setHelper((constants[1] != 0));
        keyManager.unregisterKeyListener(flickHotkeyListener);
    }

    @Override
    protected void onStart() {
        InteractionManager.setHelper((constants[2] != 0));
        keyManager.registerKeyListener(flickHotkeyListener);
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class[] {
            FlickTask.class,
            LootHerbs.class,
            LootValuables.class,
            LootCustom.class
        };
    }

    private static void initConstants()
    {
        constants = new int[5];
        constants[0] = (0x7C ^ 0x75 ^ (0x68 ^ 0x65));
        constants[1] = (0x98 ^ 0xBD) & ~(0x55 ^ 0x70);
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
    }
}
