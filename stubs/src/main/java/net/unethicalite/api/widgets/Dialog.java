// Stand-in for the game client's API.
package net.unethicalite.api.widgets;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.DialogOption;
import net.runelite.api.widgets.Widget;
import stub.World;

/** The open dialog of World: continuing or choosing closes its page. */
public class Dialog
{
	public static boolean isOpen()
	{
		return canContinue() || isViewingOptions() || isEnterInputOpen();
	}

	public static boolean canContinue()
	{
		return World.get().dialogContinue;
	}

	public static boolean isViewingOptions()
	{
		return !World.get().dialogOptions.isEmpty();
	}

	public static boolean isEnterInputOpen()
	{
		return World.get().enterInputOpen;
	}

	public static String getName()
	{
		return World.get().dialogName;
	}

	public static List<Widget> getOptions()
	{
		return World.get().dialogOptions.stream().map(text ->
		{
			Widget widget = new Widget();
			widget.text = text;
			return widget;
		}).collect(Collectors.toList());
	}

	public static boolean hasOption(Predicate<String> filter)
	{
		return World.get().dialogOptions.stream().anyMatch(filter);
	}

	/** Chooses the option by its number, from 1. */
	public static boolean chooseOption(int index)
	{
		List<String> options = World.get().dialogOptions;
		if (index < 1 || index > options.size())
		{
			return false;
		}
		World.get().act("choose", "Dialog", options.get(index - 1));
		options.clear();
		return true;
	}

	/** Chooses the first option that contains one of the texts. */
	public static boolean chooseOption(String... texts)
	{
		List<String> options = World.get().dialogOptions;
		for (int i = 0; i < options.size(); i++)
		{
			String option = options.get(i);
			if (Arrays.stream(texts).anyMatch(option::contains))
			{
				return chooseOption(i + 1);
			}
		}
		return false;
	}

	public static void continueSpace()
	{
		World.get().act("continue", "Dialog", "");
		World.get().dialogContinue = false;
	}

	public static void enterAmount(int amount)
	{
		World.get().act("type", "Dialog", amount);
		World.get().enterInputOpen = false;
	}

	/** Answers the dialog's pages with the given options at once. */
	public static void invokeDialog(DialogOption... options)
	{
		World world = World.get();
		// Logs all options as one argument and closes the dialog, unlike the client, which answers
		// each page in turn.
		world.act("continue", "Dialog", Arrays.stream(options).map(String::valueOf).collect(Collectors.joining(",")));
		world.dialogContinue = false;
		world.dialogOptions.clear();
	}
}
