package gg.normetro.basics.repeat;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;

import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.events.MenuEntryAdded;
import net.unethicalite.api.items.Inventory;

public abstract class BulkActionTask extends Task {

    private final Client client;
    private final ExecutorService executorService;

    private final String bulkActionName;

    private static int[] intConstants;

    static {
        initIntConstants();
    }

    @Inject
    public BulkActionTask(final Client client,
                          final ExecutorService executorService,
                          final String bulkActionName) {
        this.client          = client;
        this.executorService = executorService;
        this.bulkActionName  = bulkActionName;
    }

    /**
     * Adds a menu entry that applies the matched action to several inventory items at once
     * @param menuEntryAdded the menu entry that was added
     */
    public void menuEntryAdded(final MenuEntryAdded menuEntryAdded) {
        if (!this.matches(menuEntryAdded.getOption(), menuEntryAdded.getTarget())) {
            return;
        }

        final MenuEntry bulkEntry = this.client.createMenuEntry(this.client.getMenuOptionCount());
        bulkEntry.setOption("" + this.bulkActionName)
                .setTarget(menuEntryAdded.getTarget())
                .setIdentifier(menuEntryAdded.getIdentifier())
                .setParam1(menuEntryAdded.getActionParam1())
                .setParam0(menuEntryAdded.getActionParam0())
                .setType(MenuAction.RUNELITE_HIGH_PRIORITY)
                .onClick(action -> this.executorService.submit(() -> this.bulkExecute(menuEntryAdded.getMenuEntry())));
    }

    /**
     * Decides whether a menu option and target should get the bulk action
     * @param option the menu option
     * @param target the menu target
     * @return whether the bulk action applies
     */
    public abstract boolean matches(String option, String target);

    /**
     * Repeats the original entry on up to a fixed number of matching inventory items
     * @param originalEntry the entry to repeat
     */
    public void bulkExecute(final MenuEntry originalEntry) {
        int limit = intConstants[0];

        final Iterable<Item> items = Inventory.getAll(item -> {
            final Predicate<String> action = itemAction -> {
                if (isNotNull(itemAction) && isNonZero(this.matches(itemAction, item.getName()) ? 1 : 0)) {
                    return intConstants[1] != 0;
                }
                return (intConstants[2] & 1) != 0;
            };
            return item.hasAction(action);
        });

        for (final Item item : items) {
            item.interact(originalEntry.getIdentifier(),
                    originalEntry.getType().getId(),
                    item.getSlot(),
                    originalEntry.getParam1());

            if (isNonPositive(--limit)) {
                break;
            }
        }
    }

    private static void initIntConstants() {
        intConstants = new int[2 + 1];
        intConstants[0] = 0xca ^ 0xc2;
        // Integer initialised: 8

        intConstants[1] = " ".length();

        intConstants[2] = (159 + 192 - 127 + 1 ^ 180 + 168 - 263 + 97) & (0 ^ 0x59 ^ (0x2b ^ 0x25) ^ -" ".length());
        // Integer initialised: 0
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isNotNull(final Object obj) {
        return obj != null;
    }

    private static boolean isNonPositive(final int value) {
        return value <= 0;
    }


}
