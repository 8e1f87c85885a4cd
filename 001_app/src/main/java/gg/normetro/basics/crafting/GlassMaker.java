/*
 * Defines no tick logic of its own and supplies two task classes through tasks(): BankingTask at
 * index 0 and MoltenGlassTask at index 1 of a 2-slot array.
 */
package gg.normetro.basics.crafting;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import net.runelite.client.plugins.PluginDescriptor;

import app.tasks.BankingTask;
import app.tasks.MoltenGlassTask;

@SquireUtil
@PluginDescriptor(name = "Squire Glass Maker", enabledByDefault = false, hidden = true)
public class GlassMaker extends SquirePlugin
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
		// The static block fills constants when the class loads, so these reads see 2, 0 and 1.
		Class<?>[] tasks = new Class<?>[constants[0]];
		tasks[constants[1]] = BankingTask.class;
		tasks[constants[2]] = MoltenGlassTask.class;
		return tasks;
	}

	/**
	 * Contains the constants.
	 */
	private static int[] constants;

	/**
	 * Initialize the constants.
	 */
	static
	{
		initConstants();
	}

	/**
	 * Initializes the constants.
	 */
	private static void initConstants()
	{
		constants = new int[3];
		constants[0] = 0x2;
		constants[1] = 0x0;
		constants[2] = 0x1;
	}
}
