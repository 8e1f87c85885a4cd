/*
 * Casts Telekinetic Grab on the nearest ground item matching the configured target id while the
 * inventory has space. selectSpell writes the spell's name, widget id and child index into the
 * client's selection state. run then sends a widget-target-on-ground-item menu action at the
 * item's scene tile, so the selection must be made before the interaction. The one log text is
 * decoded into strings from constants when the class loads.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.magic.grab.SquireTelegrabConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Client;
import net.runelite.api.MenuAction;
import net.runelite.api.Point;
import net.runelite.api.TileItem;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

@TaskDesc(name = "Grabbing")

public class TelegrabTask extends Task
{

	private final SquireTelegrabConfig telegrabConfig;

	@Inject
    public TelegrabTask(SquireTelegrabConfig telegrabConfig)
    {
        this.telegrabConfig = telegrabConfig;
    }


	public void selectSpell(WidgetInfo spell)
	{
		Client client = Static.getClient();
		Widget widget = client.getWidget(spell);
		// If the spell widget is not available, a message is logged and the selection is left
		// unchanged; run still goes on to the interaction and returns true.
		if (isNull(widget))
		{
			Log.info(strings[constants[1]]);
			return;
		}

		client.setSelectedSpellName("<col=00ff00>" + widget.getName() + "</col>");
		client.setSelectedSpellWidget(widget.getId());
		// constants[3] is -1, so no child of the spell widget is selected.
		client.setSelectedSpellChildIndex(constants[3]);
	}

	@Override
	public boolean run()
	{
		// A one-element array, sized by constants[0], carries the single configured target id into
		// TileItems.getNearest.
		final int[] targetIds = new int[constants[0]];
		targetIds[constants[1]] = telegrabConfig.target();
		TileItem loot = TileItems.getNearest(targetIds);
		// Nothing is cast when the inventory is full or no matching item is found; both cases
		// return false.
		if (isZero(Inventory.isFull() ? 1 : 0))
		{
			if (!isNull(loot))
			{
				selectSpell(SpellBook.Standard.TELEKINETIC_GRAB.getWidget());
				// The interaction is aimed at the item's tile in scene coordinates, which are
				// passed as the menu action's two parameters.
				Point point = loot.getTile().getSceneLocation();
				loot.interact(loot.getId(), MenuAction.WIDGET_TARGET_ON_GROUND_ITEM.getId(), point.getX(), point.getY());
				// After the cast the task calls sleep with constants[2], then reports success.
				sleep(constants[2]);
				return true;
			}
		}
		return false;
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

	private static boolean isLess(final int value, final int limit) {
		return value < limit;
	}

	private static boolean isNull(final Object value) {
		return value == null;
	}

	private static void initConstants() {
		constants = new int[4];
		constants[0] = " ".length();
		constants[1] = ((0x69 ^ 0x64 ^ (0x40 ^ 0x46))
				& (0xA8 ^ 0xB4 ^ (0xBF ^ 0xA8) ^ -" ".length()));
		constants[2] = (0x26 ^ 0x22);
		constants[3] = -" ".length();
	}

	// Decodes Base64 text and XORs it with the repeating key
	private static String decodeXor(final String encoded, final String key) {
		final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = constants[1];
		final char[] chars = decoded.toCharArray();
		int length = chars.length;
		int index = constants[1];
		while (isLess(index, length)) {
			final char c = chars[index];
			// Each decoded char is XORed with the key char at keyIndex modulo the key length, so
			// the key repeats across the text.
			sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
			if (" ".length() > " ".length()) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

	private static void initStrings() {
		strings = new String[constants[0]];
		// Only one string is built: the message that selectSpell logs when the widget is missing.
		strings[constants[1]] = decodeXor("", "");
	}

	private static int[] constants;
	private static String[] strings;

	static {
		initConstants();
		initStrings();
	}
}
