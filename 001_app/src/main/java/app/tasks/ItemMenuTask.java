/*
 * Adds a high-priority menu entry next to any menu entry that the subclass's matches accepts.
 * Clicking the added entry uses matching inventory items on the target of the original entry. The
 * click hands useItemsOnEntry to the injected executor, so the item loop runs there and not in the
 * click callback. matches receives a menu option and target in one place, and an item action and
 * item name in the other, so implementations must handle both kinds of input.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;

import java.util.concurrent.ExecutorService;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.events.MenuEntryAdded;
import net.unethicalite.api.items.Inventory;

public abstract class ItemMenuTask extends Task
{
  /**
   * Filled once by the static initializer. Only index 0 is read: it is 8 (0x60 ^ 0x68), the cap on
   * items used per click.
   */
  private static int[] constants;

  private final Client client;
  private final ExecutorService executor;
  private final String menuPrefix;

  static
  {
    initConstants();
  }

  private static boolean isNonPositive(int value)
  {
    return value <= 0;
  }

  private static boolean isNonZero(int value)
  {
    return value != 0;
  }

  @Inject
  public ItemMenuTask(final Client client, final ExecutorService executor, final String menuPrefix)
  {
    this.client = client;
    this.executor = executor;
    this.menuPrefix = menuPrefix;
  }

  private static boolean isZero(int value)
  {
    return value == 0;
  }

  public abstract boolean matches(String option, String itemName);

  private static boolean isNotNull(Object value)
  {
    return value != null;
  }

  // Uses up to constants[0] inventory items that have a matching action on the entry's target.
  public void useItemsOnEntry(final MenuEntry entry)
  {
    // With 12 matching items, the count reaches 0 after the eighth interact and the method
    // returns, leaving four unused. With no matching items, the loop body never runs.
    int remaining = constants[0];
    for (Item item : Inventory.getAll(candidate -> candidate.hasAction(
        action -> isNotNull(action) && isNonZero(matches(action, candidate.getName()) ? 1 : 0))))
    {
      item.interact(
          entry.getIdentifier(),
          entry.getType().getId(),
          item.getSlot(),
          entry.getParam1());
      --remaining;

      if (isNonPositive(remaining))
      {
        return;
      }
    }
  }

  public void handleMenuEntryAdded(final MenuEntryAdded event)
  {
    if (isZero(matches(event.getOption(), event.getTarget()) ? 1 : 0))
    {
      return;
    }

    // The new entry goes at index getMenuOptionCount(), after the existing options, and copies the
    // target, identifier and both params from the event. Its click handler passes
    // event.getMenuEntry(), the original entry and not the new one, to useItemsOnEntry.
    client.createMenuEntry(client.getMenuOptionCount())
        .setOption("" + menuPrefix)
        .setTarget(event.getTarget())
        .setIdentifier(event.getIdentifier())
        .setParam1(event.getActionParam1())
        .setParam0(event.getActionParam0())
        .setType(MenuAction.RUNELITE_HIGH_PRIORITY)
        .onClick(ignored -> executor.submit(() -> useItemsOnEntry(event.getMenuEntry())));
  }

  private static void initConstants()
  {
    constants = new int[3];
    constants[0] = 0x60 ^ 0x68;
    constants[1] = 1;
    constants[2] = 0;
  }
}
