package app.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Iterator;
import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Trade;

@TaskDesc(name = "Trading")
public class TradeTask extends Task {

	public boolean run() {

		int result = intConstants[0];
		if (isNonZero(Trade.isOpen() ? 1 : 0)) {
			if (isNonZero(Trade.isSecondScreenOpen() ? 1 : 0)) {
				Trade.acceptSecondScreen();
			} else {
				List<Item> tradables = Inventory.getAll(Item::isTradable);
				if (isNonZero(tradables.isEmpty() ? 1 : 0)) {
					Trade.acceptFirstScreen();
					return result != 0;
				}
				Iterator<Item> iterator = tradables.iterator();
				while (isNonZero(iterator.hasNext() ? 1 : 0)) {
					Item item = iterator.next();
					Trade.offer(item.getId(), item.getQuantity());
					"".length();
					if ("   ".length() == ((0x2C ^ 0x34 ^ (0x55 ^ 0x7F)) & ~(0x93 ^ 0xAF))) {
						return ((0x67 ^ 0x64 ^ (0x11 ^ 0x6)) & ~(0x2D ^ 0x34 ^ (0x5A ^ 0x4B) ^ -1)) != 0;
					}
				}
			}
		}
		return result != 0;
	}

	private static void initIntConstants() {
		intConstants = new int[1];
		int value = " ".length();
		intConstants[0] = value;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	static {
		initIntConstants();
	}

	private static int[] intConstants;
}
