/*
 * Registers a hidden plugin that is off by default and whose work is the bond redeem and bond
 * buying tasks. Its start and stop hooks do nothing, and its enabled flag is touched only by its
 * own getter and setter.
 */
package gg.normetro.basics.membership;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.plugins.PluginDescriptor;

import app.tasks.BondRedeemTask;
import app.tasks.BuyBondTask;

@PluginDescriptor(name = "Squire Membership Buyer", description = "Buys bonds and converts to keys", enabledByDefault = false, hidden = true)
@SquireUtil
public class SquireMembershipBuyer extends SquirePlugin {
	private boolean enabled;
	
	@Override
	protected Class<?>[] tasks() {
		// The tasks are handed back as classes, not instances, in this order: BondRedeemTask, then
		// BuyBondTask.
		return new Class<?>[]{ BondRedeemTask.class, BuyBondTask.class };
	}

	@Override
	protected void onStart() {

	}

	@Override
	protected void onStop() {

	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean status) {
		this.enabled = status;
	}
}
