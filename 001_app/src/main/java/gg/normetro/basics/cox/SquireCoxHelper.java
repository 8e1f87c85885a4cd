package gg.normetro.basics.cox;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.plugins.PluginDescriptor;

@SquireUtil
@PluginDescriptor(name = "Squire COX Helper", enabledByDefault = false, hidden = true)
public class SquireCoxHelper extends SquirePlugin
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onStart()
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onStop()
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Class<?>[] tasks()
	{
		return new Class<?>[constants[0]];
	}

	/**
	 * Initializes the constants.
	 */
	private static void initConstants()
	{
		constants = new int[1];
		constants[0] = 0x0;
	}

	/**
	 * Contains integer variables.
	 */
	private static int[] constants;

	/**
	 * Initialize constants.
	 */
	static
	{
		initConstants();
	}
}
