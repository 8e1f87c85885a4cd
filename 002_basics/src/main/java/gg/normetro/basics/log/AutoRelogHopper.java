package gg.normetro.basics.log;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginDescriptor;

@PluginDescriptor(
	name = "Squire Relog Hopper",
	description = "Automatically relogs when you get logged out",
	enabledByDefault = false
)
@SquireUtil
public class AutoRelogHopper extends SquirePlugin
{
	private boolean active;

	@Provides
	RelogConfig provideConfig(final ConfigManager configManager)
	{
		return configManager.getConfig(RelogConfig.class);
	}

	@Override
	protected Class<?>[] tasks()
	{
		Class[] taskClasses = new Class[3];
		taskClasses[0] = RelogTask.class;
		taskClasses[1] = HopTask.class;
		taskClasses[2] = LogTask.class;
		return taskClasses;
	}

	protected void onStart() {
		this.active = true;
	}

	protected void onStop() {
		this.active = false;
	}

	public boolean isActive() {
		return this.active;
	}
}
