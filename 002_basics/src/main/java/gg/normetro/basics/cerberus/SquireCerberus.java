package gg.normetro.basics.cerberus;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.basics.cerberus.tasks.AttackCerberus;
import gg.normetro.basics.cerberus.tasks.DrinkPrayPot;
import gg.normetro.basics.cerberus.tasks.EatFood;
import gg.normetro.basics.cerberus.tasks.EatWildPie;
import gg.normetro.basics.cerberus.tasks.HandlePrayer;
import gg.normetro.basics.cerberus.tasks.LootTask;
import gg.normetro.basics.cerberus.tasks.MoveOffFire;
import gg.normetro.basics.cerberus.tasks.TeleportOut;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginDescriptor;

@SquireUtil
@PluginDescriptor(
		name = "Squire Cerberus",
		description = "Handles cerberus prayers for you",
		enabledByDefault = false
)
public class SquireCerberus extends SquirePlugin {
	
	@Inject
	private CerberusManager cerberusManager;
	@Inject
	private EventBus eventBus;
	
	@Provides
	SquireCerberusConfig getConfig(ConfigManager configManager) {
		return configManager.getConfig(SquireCerberusConfig.class);
	}
	
	@Override
	protected Class<?>[] tasks() {
		return new Class[]
				{
						HandlePrayer.class,
						DrinkPrayPot.class,
						EatFood.class,
						MoveOffFire.class,
						AttackCerberus.class,
						LootTask.class,
						TeleportOut.class,
						EatWildPie.class
				};
	}
	
	@Override
	protected void onStart() {
		cerberusManager.init();
		eventBus.register(cerberusManager);
	}
	
	@Override
	protected void onStop() {
		cerberusManager.shutDown();
		eventBus.unregister(cerberusManager);
	}
	
}
