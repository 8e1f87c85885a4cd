package gg.normetro.basics.muling.trader;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.plugins.PluginDescriptor;

import app.tasks.TradeTask;

@PluginDescriptor(
		name = "Squire Trader",
		description = "Offers entire inventory for trade menu",
		enabledByDefault = false
)
@SquireUtil
public class SquireTrader extends SquirePlugin {

	@Override
	protected void onStart() {

	}

	@Override
	protected Class<?>[] tasks() {
		Class<?>[] tasks = new Class[taskConfig[0]];
		tasks[taskConfig[1]] = TradeTask.class;
		return tasks;
	}

	@Override
	protected void onStop() {

	}

	// ---------- indices & counters ----------
	// [0] tasks count (non-zero)
	// [1] index where TradeTask is placed (0)
	private static int[] taskConfig;

	static {
		initTaskConfig();
	}

	private static void initTaskConfig() {
		taskConfig = new int[2];
		taskConfig[0] = 1;
		taskConfig[1] = 0;
	}
}
