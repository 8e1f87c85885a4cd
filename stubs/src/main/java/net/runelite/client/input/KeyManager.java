// Stand-in for the game client's API.
package net.runelite.client.input;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Singleton;
import lombok.Getter;

/** Keeps the registered key listeners, in order of registration; the start hands them the key events. */
@Singleton
public class KeyManager
{
	@Getter
	private final List<KeyListener> keyListeners = new ArrayList<>();

	public void registerKeyListener(KeyListener listener)
	{
		if (!keyListeners.contains(listener))
		{
			keyListeners.add(listener);
		}
	}

	public void unregisterKeyListener(KeyListener listener)
	{
		keyListeners.remove(listener);
	}

	/** Hands a pressed key to the listeners in order, until one consumes it. */
	public void processKeyPressed(java.awt.event.KeyEvent e)
	{
		for (KeyListener listener : new ArrayList<>(keyListeners))
		{
			listener.keyPressed(e);
			if (e.isConsumed())
			{
				return;
			}
		}
	}
}
