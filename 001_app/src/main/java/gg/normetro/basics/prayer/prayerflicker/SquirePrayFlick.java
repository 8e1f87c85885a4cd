package gg.normetro.basics.prayer.prayerflicker;

import com.google.inject.Inject;
import com.google.inject.Provides;

import java.util.concurrent.ExecutorService;

import gg.normetro.basics.combat.CombatAssistant.task.prayer.FlickTask;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.input.KeyListener;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.managers.interaction.InteractionManager;

import app.tasks.PrayFlickKeyListener;

@PluginDescriptor(
		name = "Squire Prayer Flicker",
		description = "Pray flicks",
		enabledByDefault = false
)
@SquireUtil
public class SquirePrayFlick extends SquirePlugin {
	private final KeyListener keyListener = new PrayFlickKeyListener(this);

	@Inject
	private KeyManager keyManager;

	@Inject
	private ExecutorService executorService;

	@Provides
	PrayFlickerConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(PrayFlickerConfig.class);
	}

	@Inject
	public PrayFlickerConfig config;
	public boolean enabled;

	@Override
	protected void onStart() {
		InteractionManager.setHelper(true);
		keyManager.registerKeyListener(keyListener);
	}

	@Override
	protected Class<?>[] tasks() {
		Class<?>[] tasks = new Class[constants[1]];
		tasks[constants[0]] = FlickTask.class;
		return tasks;
	}

	@Override
	protected void onStop() {
		InteractionManager.setHelper(false);
		keyManager.unregisterKeyListener(keyListener);
	}

	@Subscribe
	public void onGameTick(GameTick tick) {
		if (!enabled && Prayers.isQuickPrayerEnabled() && !config.keepPrayerOn())
		{
			Prayers.toggleQuickPrayer(CLEAR_QUICK_PRAYER_ON_FLICK);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	// ---------- indices & flags ----------
	// [0] flag passed to toggleQuickPrayer and task index (0)
	// [1] tasks count
	private static int[] constants = new int[2];
	private static final boolean CLEAR_QUICK_PRAYER_ON_FLICK = constants[0] != 0;
	static {
		constants[0] = 0;
		constants[1] = 1;
	}
}
