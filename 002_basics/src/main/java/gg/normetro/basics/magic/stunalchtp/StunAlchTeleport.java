package gg.normetro.basics.magic.stunalchtp;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.client.managers.interaction.InteractionManager;

@SquireUtil
@PluginDescriptor(name = "Squire StunAlchTP", description = "Performs stun on guard, alchs and tps to ardougne", enabledByDefault = false)
public class StunAlchTeleport extends SquirePlugin
{
	@Override
	protected Class<?>[] tasks()
	{
		return new Class[]{
			StunTask.class,
			AlchTask.class,
			TeleportTask.class
		};
	}

	@Override
	protected void onStart()
	{
		InteractionManager.setHelper(true);
	}

	@Override
	protected void onStop()
	{
		InteractionManager.setHelper(false);
	}
}
