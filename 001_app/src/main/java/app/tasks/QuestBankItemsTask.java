/*
 * Withdraws required quest items while the config has useBank on and the helper is enabled. On
 * each run it does the first of these steps that applies. If the bank is open, it withdraws one of
 * the required items found in the bank. Otherwise, if Bank.open succeeds, it stops there.
 * Otherwise it walks toward the nearest common bank. It returns false when no items are required,
 * when no bank location is found, or when the feature is off; in the other cases it returns true,
 * which keeps the task in control.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.questing.SquireQuestHelper;
import gg.normetro.basics.questing.SquireQuestHelperConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.List;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Bank.WithdrawMode;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Banking for items", priority = 100, blocking = true)
public class QuestBankItemsTask extends Task {

    private final SquireQuestHelper helper;
    private final SquireQuestHelperConfig config;
    private static int[] intConstants;

    static {
        initIntConstants();
    }

    @Inject
    public QuestBankItemsTask(SquireQuestHelper helper, SquireQuestHelperConfig config) {
        this.helper = helper;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (isNonZero(config.useBank() ? 1 : 0) && !isZero(helper.isEnabled() ? 1 : 0)) {
            final List<Integer> requiredItems = helper.getRequiredItemIds();
            // With nothing required there is nothing to fetch, and the task yields.
            if (isNonZero(requiredItems.isEmpty() ? 1 : 0)) {
                return intConstants[0] != 0;
            }
            if (isNonZero(Bank.isOpen() ? 1 : 0)) {
                // Only ids that the bank contains are considered. One item is withdrawn per run,
                // quantity intConstants[1] (1), in ITEM mode, so several items take several runs.
                requiredItems.stream().filter(itemId -> Bank.contains(new int[] { itemId })).findAny().ifPresent(requiredItemId -> Bank.withdraw(requiredItemId, intConstants[1], WithdrawMode.ITEM));
                return intConstants[1] != 0;
            }
            if (isNonZero(Bank.open() ? 1 : 0)) {
                return intConstants[1] != 0;
            }
            final BankLocation nearestBank = BankLocation.getNearestCommon();
            if (isNotNull(nearestBank)) {
                // Movement.shouldWalk decides whether a new walk command is issued on this run.
                // The method returns true either way while a bank is in reach.
                if (isNonZero(Movement.shouldWalk() ? 1 : 0)) {
                    Movement.walkTo(nearestBank.getArea().getCenter());
                    "".length();
                }
                return intConstants[1] != 0;
            } else {
                return intConstants[0] != 0;
            }
        }
        return intConstants[0] != 0;
    }

    /**
     * Index 0 is 0 and stands for false. Index 1 is 1 and is used both for true and as the
     * withdraw quantity.
     */
    private static void initIntConstants() {
        intConstants = new int[2];
        intConstants[0] = "".length();
        intConstants[1] = " ".length();
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }
}
