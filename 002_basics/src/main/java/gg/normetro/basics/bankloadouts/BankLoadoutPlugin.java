/*
 * Lets the user pick a saved bank loadout and has the client, on a background thread, open the
 * bank, deposit everything, then refill the rune pouch, equipment and inventory to match it. The
 * public withdraw starts one async job and drops repeat clicks of the same loadout while that job
 * is live. The private withdraw runs the steps in a fixed order and rechecks the volatile
 * `withdrawing` field between them, so a newer click or setWithdrawing abandons it. Each load step
 * is polled through Time.sleepUntil with a 5 s limit. onStart adds a toolbar button showing the
 * panel, and onStop removes it.
 */
package gg.normetro.basics.bankloadouts;

import gg.normetro.api.InventorySetup;
import gg.normetro.basics.bankloadouts.ui.BankLoadoutPanel;
import gg.normetro.client.core.loader.SquireResources;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.function.Predicate;

import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.client.plugins.squire.runepouch.RunePouchSetup;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Rune;
import net.unethicalite.api.magic.RunePouch;
import net.unethicalite.api.widgets.Dialog;

@PluginDescriptor(
        name = "Squire Bank Loadouts",
        enabledByDefault = false)
@SquireUtil
public class BankLoadoutPlugin extends SquirePlugin
{
    /**
     * 40 s both caps the bank-open retry loop and marks a pending job as stale, so a new click may
     * replace it.
     */
    private static final long DEFAULT_TIMEOUT = 40000;
    /**
     * Never assigned elsewhere, so getWithdrawTick returns -1.
     */
    private final int withdrawTick = -1;
    @Inject
    private ClientToolbar clientToolbar;
    private NavigationButton navButton;
    private BankLoadoutPanel panel;

    /**
     * Volatile because the async job reads it while the caller's thread writes it.
     */
    private volatile BankLoadout withdrawing = null;
    private long loadoutTime = 0;
    private Future<BankLoadout> loadoutFuture = null;

    /**
     * A pending job blocks a new one only while it is unfinished, for the same loadout and younger
     * than 40 s. For example, clicking A again at 10 s returns, but at 45 s it starts a fresh job.
     * The old future is not cancelled; an older job stops at its next check once `withdrawing`
     * names another loadout.
     */
    public void withdraw(BankLoadout bankLoadout)
    {
        if (loadoutFuture != null)
        {
            long time = System.currentTimeMillis() - loadoutTime;
            if (loadoutFuture.isDone() || withdrawing != bankLoadout || time > DEFAULT_TIMEOUT)
            {
                loadoutFuture = null;
                loadoutTime = 0;
            }
            else
            {
                return;
            }
        }
        loadoutTime = System.currentTimeMillis();
        withdrawing = bankLoadout;
        // Runs on CompletableFuture's default async executor, so the sleeps below never block the
        // caller.
        loadoutFuture = CompletableFuture.supplyAsync(() ->
        {
            withdraw(bankLoadout, 1000);
            return bankLoadout;
        });
    }

    /**
     * With sleep 1000, tries starts at 40000 / 1000 = 40. The pre-decrement means the open is
     * attempted at most 40 times.
     */
    private void withdraw(BankLoadout loadout, long sleep)
    {
        // Keeps retrying the open every `sleep` ms until the bank reports open, for at most
        // DEFAULT_TIMEOUT, after which the withdrawal counts as stale anyway.
        long tries = DEFAULT_TIMEOUT / sleep;
        do {
            Bank.open();
            Time.sleep(sleep);
        } while (!Bank.isOpen() && withdrawing == loadout && --tries > 0);
        // Ends the job if the bank never opened or a newer withdrawal took over during the wait.
        if (!Bank.isOpen() || withdrawing != loadout)
        {
            return;
        }

        // Gear already matching the loadout is left worn; otherwise everything worn goes to the
        // bank first.
        if (!loadout.getEquipmentSetup().isEquipped())
        {
            Bank.depositEquipment();
        }
        Bank.depositInventory();

        // Switches to the main tab before the withdrawals below.
        if (!Bank.isMainTabOpen())
        {
            Bank.openMainTab();
        }

        int timeout = 5000;
        // `withdrawing` is set at the click so callers can see which loadout is in progress; once
        // another loadout is clicked, this one stops before its next step.
        // `loadRunePouch` returns false when the loadout has no runes or the bank holds no pouch
        // or only a pouch placeholder.
        Time.sleepUntil(() -> loadRunePouch(loadout), timeout);
        if (withdrawing != loadout)
        {
            return;
        }

        // loadRunePouch closes the bank to fill the pouch, so the bank is reopened before the next
        // withdrawals.
        if (!Bank.isOpen())
        {
            Bank.open();
        }
        Time.sleepTick();
        Bank.depositInventory();

        // loadEquipment always returns true, so sleepUntil ends after one call; the 5 s limit only
        // matters if the call itself stalls.
        Time.sleepUntil(() -> loadEquipment(loadout), timeout);
        if (withdrawing != loadout)
        {
            return;
        }

        if (!Bank.isOpen())
        {
            Bank.open();
        }
        Time.sleepTicks(2);
        // The same holds for loadInventory.
        Time.sleepUntil(() -> loadInventory(loadout), timeout);
        if (withdrawing != loadout)
        {
            return;
        }
        if (Bank.isOpen())
        {
            Bank.close();
        }
        // Answers a leftover amount prompt with 0.
        if (Dialog.isEnterInputOpen())
        {
            Dialog.enterAmount(0);
        }
    }

    public boolean loadRunePouch(BankLoadout loadout)
    {
        RunePouchSetup runePouchSetup = loadout.getRunePouchSetup();
        // Matches any item whose name contains "rune pouch", unless the name also contains "note".
        Predicate<Item> runePouchPredicate = i -> i.getName().toLowerCase().contains("rune pouch") && !i.getName().toLowerCase().contains("note");
        // Runs only when the loadout lists runes and the bank holds no pouch placeholder;
        // otherwise returns false.
        if (runePouchSetup != null && !runePouchSetup.getRunes().isEmpty() && !Bank.contains(i -> runePouchPredicate.test(i) && i.isPlaceholder()))
        {
            ArrayList<Integer> runeIDs = new ArrayList<>(runePouchSetup.getRunes().keySet());
            Bank.withdraw(runePouchPredicate, 1, Bank.WithdrawMode.ITEM);

            //retry the withdrawal until the pouch shows up in the inventory
            int maxTries = 10;
            // Up to 10 further withdraw attempts, each followed by a 2-tick wait.
            while (Bank.Inventory.getFirst(runePouchPredicate) == null && maxTries > 0)
            {
                Bank.withdraw(runePouchPredicate, 1, Bank.WithdrawMode.ITEM);
                Time.sleepTicks(2);
                maxTries--;
            }
            if (Bank.Inventory.getFirst(runePouchPredicate) == null)
            {
                return false;
            }

            boolean alreadySetup = false;

            // alreadySetup ends true only when every listed rune is known and its pouch quantity
            // matches. The first unknown id or mismatch forces a full refill.
            for (Integer runeID : runeIDs)
            {
                Rune rune = Arrays.stream(Rune.values()).filter(r -> r.getRuneId() == runeID).findFirst().orElse(null);
                if (rune == null)
                {
                    alreadySetup = false;
                    break;
                }
                // The map value is an Integer and is unboxed here, so a listed id always has a
                // quantity.
                if (RunePouch.getQuantity(rune) != runePouchSetup.getRunes().get(runeID))
                {
                    alreadySetup = false;
                    break;
                }
                else
                {
                    alreadySetup = true;
                }
            }
            if (alreadySetup)
            {
                return true;
            }
            // Emptying first means the pouch ends with exactly the listed quantities.
            Bank.Inventory.getFirst(runePouchPredicate).interact("Empty");
            Time.sleepTicks(2);
            for (Integer id : runeIDs)
            {
                Bank.withdraw(id, runePouchSetup.getRunes().get(id), Bank.WithdrawMode.ITEM);
                Time.sleep(200);
            }
            Time.sleepTicks(2);
            // The bank is closed so that runes in the inventory can be used on the pouch, one at a
            // time.
            Bank.close();
            Time.sleepTicks(2);
            Item fillPouch = Inventory.getFirst(runePouchPredicate);
            List<Item> runesToFill = Inventory.getAll(i -> runePouchSetup.getRunes().containsKey(i.getId()));
            while (!runesToFill.isEmpty())
            {
                Item runeToUse = runesToFill.remove(0);
                runeToUse.useOn(fillPouch);
                Time.sleep(150);
            }
            return true;
        }
        return false;
    }

    /**
     * The ids and amounts arrays are read in parallel by index. After withdrawing each pair, every
     * inventory item is offered Wear, Wield or Equip, whichever applies.
     */
    public boolean loadEquipment(BankLoadout loadout)
    {
        EquipmentSetup equipmentSetup = loadout.getEquipmentSetup();
        if (equipmentSetup.isEquipped())
        {
            return true;
        }

        InventorySetup eqInv = new InventorySetup();

        for (int i = 0; i < equipmentSetup.getIds().length; i++)
        {
            int id = equipmentSetup.getIds()[i];
            eqInv.add(id, equipmentSetup.getAmounts()[i]);
            Bank.withdraw(id, equipmentSetup.getAmounts()[i], Bank.WithdrawMode.ITEM);
            Time.sleep(150);
        }
        Time.sleepTick();
        int tickCounter = 0;
        for (Item item : Inventory.getAll())
        {
            item.interact("Wear", "Wield", "Equip");
            Time.sleep(150);
        }
        return true;
    }

    /**
     * Duplicate ids are merged first, so each id gets one withdraw call. HashMap order decides the
     * withdraw order, with 350 ms between calls.
     */
    public boolean loadInventory(BankLoadout loadout)
    {
        net.runelite.client.plugins.squire.inventory.InventorySetup inventorySetup = loadout.getInventorySetup();
        Map<Integer, Integer> inventoryMap = createMapFrom(inventorySetup);
        for (Integer id : inventoryMap.keySet())
        {
            Integer amt = inventoryMap.get(id);
            Bank.withdraw(id, amt, Bank.WithdrawMode.ITEM);
            Time.sleep(350);
        }
        return true;
    }

    /**
     * Sums quantities per id; e.g. ids [385, 385, 2434] with quantities [1, 1, 1] give {385=2,
     * 2434=1}.
     */
    private Map<Integer, Integer> createMapFrom(net.runelite.client.plugins.squire.inventory.InventorySetup inventorySetup)
    {
        Map<Integer, Integer> map = new HashMap<>();
        for (int i = 0; i < inventorySetup.getIds().length; i++)
        {
            if (map.containsKey(inventorySetup.getIds()[i]))
            {
                map.put(inventorySetup.getIds()[i], map.get(inventorySetup.getIds()[i]) + inventorySetup.getQuantities()[i]);
            }
            else
            {
                map.put(inventorySetup.getIds()[i], inventorySetup.getQuantities()[i]);
            }
        }
        return map;
    }

    @Override
    protected void onStart()
    {
        // The panel comes from the injector, so its own dependencies are injected.
        panel = injector.getInstance(BankLoadoutPanel.class);

        BufferedImage icon = SquireResources.loadImage(getClass(), "bank.png");
        navButton = NavigationButton.builder().tooltip("Bank Loadouts").icon(icon).priority(5).panel(panel).build();
        clientToolbar.addNavigation(navButton);
    }

    @Override
    protected void onStop()
    {
        // Removes the same button instance that onStart added.
        clientToolbar.removeNavigation(navButton);
    }

    @Override
    protected Class<?>[] tasks()
    {
        // No background tasks; all work starts from withdraw.
        return new Class[0];
    }

    public int getWithdrawTick()
    {
        return this.withdrawTick;
    }

    public BankLoadout getWithdrawing()
    {
        return withdrawing;
    }

    /**
     * Passing null or another loadout makes a running job stop at its next check.
     */
    public void setWithdrawing(BankLoadout withdrawing)
    {
        this.withdrawing = withdrawing;
    }
}
