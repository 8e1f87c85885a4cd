/*
 * A blocking quest task clicks one interface widget when four conditions hold. The helper's
 * current step type must equal the stored string, the step's object must be within two tiles of
 * the local player, a dialog must be open, and widget group 635, child 18 must be visible. If any
 * check fails, run returns false without acting. The comparison string is produced once, when the
 * class loads, before any instance can run.
 */
package gg.normetro.basics.questing.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.questing.SquireQuestHelper;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(
		name = "Rotating Mirror",
		priority = 1000,
		blocking = true
)
public class RotateMirror extends Task
{
	private final SquireQuestHelper questHelper;
	/**
	 * Filled once by the static initializer; run compares the step type against index 0.
	 */
	private static String[] strings;

	static
	{
		initStrings();
	}

	@Inject
	public RotateMirror(SquireQuestHelper questHelper)
	{
		this.questHelper = questHelper;
	}


	@Override
	public boolean run()
	{
		// The helper must return a non-null step type, because equals is called on it directly.
		final String stepName = questHelper.getStepType();
        // The boolean becomes 1 or 0, so isZero is true exactly when the step type differs.
        if (isZero(stepName.equals(strings[0]) ? 1 : 0))
        {
            return false;
        }

		final TileObject mirror = questHelper.getStepObject();
		// Short-circuiting means distanceTo is only reached for a non-null object; a distance of 2
		// passes and 3 fails.
		if (isNull(mirror) || isGreater(mirror.distanceTo(Players.getLocal()), 2))
		{
			return false;
		}

		if (isZero(Dialog.isOpen() ? 1 : 0))
		{
			return false;
		}

		final Widget widget = Widgets.get(635, 18);
		if (isZero(Widgets.isVisible(widget) ? 1 : 0))
		{
			return false;
		}

		// Passes the widget's own id as the last argument; returning true reports that an action
		// was taken.
		widget.interact(0, 30, -1, widget.getId());
		return true;
	}

    private static boolean isZero(int value) {
	    return value == 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isGreater(int left, int right) {
	    return left > right;
    }

	/**
	 * If decryption fails, the entry is null, equals(null) yields false, and run always declines.
	 */
	private static void initStrings()
	{
		strings = new String[1];
		strings[0] = decryptDesHashed("", "");
	}

	// DES decryption of Base64 input, keyed by the first 8 bytes of a digest of the key
	private static String decryptDesHashed(String encoded, String key)
	{
		try
		{
			// Arrays.copyOf cuts the digest down to the 8 bytes a DES key needs.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception)
		{
			// Any failure is printed and swallowed, so callers receive null instead of an
			// exception.
			exception.printStackTrace();
		}

		return null;
	}
}
