// Stand-in for the game client's API.
package net.runelite.client.util;

import java.awt.event.KeyEvent;
import java.util.function.Supplier;
import net.runelite.client.config.Keybind;
import net.runelite.client.input.KeyListener;

/** Calls hotkeyPressed() when a pressed key matches the supplied keybind, and consumes that key. */
public abstract class HotkeyListener implements KeyListener
{
	private final Supplier<Keybind> keybind;

	protected HotkeyListener(Supplier<Keybind> keybind)
	{
		this.keybind = keybind;
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		Keybind bind = keybind.get();
		if (bind != null && bind.matches(e))
		{
			e.consume();
			hotkeyPressed();
		}
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
	}

	public void hotkeyPressed()
	{
	}
}
