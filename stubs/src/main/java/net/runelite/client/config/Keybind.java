// Stand-in for the game client's API.
package net.runelite.client.config;

import java.awt.event.KeyEvent;
import lombok.Value;

/** A key code with its extended modifiers (KeyEvent.getModifiersEx); in config as "KEYCODE" or "KEYCODE:MODIFIERS". */
@Value
public class Keybind
{
	int keyCode;
	int modifiers;

	public boolean matches(KeyEvent e)
	{
		return e.getKeyCode() == keyCode && e.getModifiersEx() == modifiers;
	}

	public static final Keybind NOT_SET = new Keybind(KeyEvent.VK_UNDEFINED, 0);
}
