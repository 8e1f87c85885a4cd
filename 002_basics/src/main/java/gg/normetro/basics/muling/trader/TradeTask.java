package gg.normetro.basics.muling.trader;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Trade;

@TaskDesc(
        name = "Trading"
)
public class TradeTask extends Task {

	@Override
	public boolean run() {
		if (!Trade.isOpen()) {
			return true;
		}

		if (Trade.isSecondScreenOpen()) {
			Trade.acceptSecondScreen();
			return true;
		}

		List<Item> items = Inventory.getAll(Item::isTradable);
		if (items.isEmpty()) {
			Trade.acceptFirstScreen();
			return true;
		}

		for (Item item : items) {
			Trade.offer(item.getId(), item.getQuantity());
		}
		return true;
	}
}
