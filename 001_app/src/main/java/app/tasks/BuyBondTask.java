/*
 * Places one Grand Exchange buy order for item 13190 at 10,000,000 when the inventory holds at
 * least that many of item 995, then collects it. The pendingBuys counter keeps a second order from
 * being placed while the first is still outstanding.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.membership.SquireMembershipBuyer;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.items.GrandExchange;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Buying Bond")
public class BuyBondTask extends Task {
    private final SquireMembershipBuyer membershipBuyer;
    private int pendingBuys;

    @Inject
    public BuyBondTask(SquireMembershipBuyer membershipBuyer) {
        this.membershipBuyer = membershipBuyer;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean run() {
        // Stop when 13190 or 13192 is already held, or when 995 is missing or short: a count of
        // 9,999,999 returns false.
        if (Inventory.contains(13190, 13192) || (!Inventory.contains(995) || Inventory.getCount(true, 995) < 10000000)) {
            return false;
        }

        // While an order is out and nothing can be collected yet, return false so the same item is
        // not bought twice.
        if (pendingBuys >= 1 && !GrandExchange.canCollect()) {
            return false;
        }

        if (GrandExchange.isOpen()) {
            if (GrandExchange.canCollect()) {
                GrandExchange.collect();
                pendingBuys = 0;
                return true;
            }
            GrandExchange.buy(13190, 1, 10000000);
            pendingBuys += 1;
        } else {
            GrandExchange.open();
        }
        return true;
    }

}
