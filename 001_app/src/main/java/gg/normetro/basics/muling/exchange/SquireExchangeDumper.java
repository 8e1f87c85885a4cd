package gg.normetro.basics.muling.exchange;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.plugins.PluginDescriptor;

@PluginDescriptor(
		name = "Squire Exchange Dumper",
		description = "Dumps inventory on the grand exchange",
		enabledByDefault = false,
		hidden = true
)
@SquireUtil
public class SquireExchangeDumper extends SquirePlugin {

	@Override
	protected Class<?>[] tasks() {
		return new Class[taskCount[0]];
	}

	@Override
	protected void onStart() {

	}

	@Override
	protected void onStop() {

	}

	// ---------- indices ----------
	// [0] tasks count
	private static int[] taskCount;

	static {
		initTaskCount();
	}

	private static void initTaskCount() {
		taskCount = new int[1];
		taskCount[0] = 0;
	}
}
