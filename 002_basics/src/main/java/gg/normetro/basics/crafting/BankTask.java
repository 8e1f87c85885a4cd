/*
 * Restocks buckets of sand and soda ash from a bank, doing one action per call. run decides
 * whether banking is needed, then either works the open bank through handleOpenBank or opens one
 * through the nearest matching NPC. Each path returns true only when it issued an action.
 */
package gg.normetro.basics.crafting;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

/**
 * A crafting-oriented {@link Task} for handling banking.
 */
@TaskDesc(name = "Banking", priority = 1, blocking = true)
public class BankTask extends Task
{
    private static final int BUCKET_OF_SAND = 1783;
    private static final int SODA_ASH = 1781;
    private static final int MOLTEN_GLASS = 1775;
    /**
     * Target count for each ingredient; a withdrawal asks for 14 minus the amount held.
     */
    private static final int DESIRED_COUNT = 14;

    /**
     * Returns false when no NPC matches, so run reports no action; otherwise it interacts and
     * returns true.
     */
    private boolean openBank()
    {
        NPC banker = NPCs.getNearest("");
        if (isNull(banker))
        {
            return false;
        }
        banker.interact("");
        return true;
    }

    @Override
    public boolean run()
    {
        int sandCount = Inventory.getCount(BUCKET_OF_SAND);
        int sodaAshCount = Inventory.getCount(SODA_ASH);

        // Reads as (soda ash <= 0 and sand <= 0) or sand != soda ash, so counts of 0/0 and 14/3
        // need banking and 14/14 does not.
        if (nonPositive(sodaAshCount) && !positive(sandCount) || !equal(sandCount, sodaAshCount))
        {
            if (nonZero(Bank.isOpen() ? 1 : 0))
            {
                return handleOpenBank(sandCount, sodaAshCount);
            }
            return openBank();
        }
        return false;
    }

    private boolean handleOpenBank(int sandCount, int sodaAshCount)
    {
        // deltas
        int sandDelta = DESIRED_COUNT - sandCount;
        int sodaAshDelta = DESIRED_COUNT - sodaAshCount;

        // When Inventory.contains(3727, MOLTEN_GLASS) is true, the whole inventory is deposited
        // instead.
        if (zero(Inventory.contains(3727, MOLTEN_GLASS) ? 1 : 0))
        {
            if (nonZero(Inventory.isFull() ? 1 : 0))
            {
                // A full inventory is cleared unless both deltas are already zero or below.
                if (!(nonPositive(sandDelta) && !positive(sodaAshDelta)))
                {
                    Bank.depositInventory();
                    return true;
                }
            }

            if (positive(sandDelta))
            {
                // Withdraws only when none is held, so a partial stack is not topped up; with sand
                // 14 and soda ash 0, sand is skipped and 14 soda ash are withdrawn.
                if (zero(Inventory.contains(BUCKET_OF_SAND) ? 1 : 0))
                {
                    Bank.withdraw(BUCKET_OF_SAND, sandDelta, Bank.WithdrawMode.ITEM);
                    return true;
                }
            }
            if (positive(sodaAshDelta))
            {
                if (zero(Inventory.contains(SODA_ASH) ? 1 : 0))
                {
                    Bank.withdraw(SODA_ASH, sodaAshDelta, Bank.WithdrawMode.ITEM);
                    return true;
                }
            }
            return false;
        }

        Bank.depositInventory();
        return true;
    }

    /**
     * These predicates receive booleans as 1 or 0, so nonZero(b ? 1 : 0) equals b.
     */
    private static boolean zero(int value)
    {
        return value == 0;
    }

    private static boolean nonZero(int value)
    {
        return value != 0;
    }

    private static boolean nonPositive(int value)
    {
        return value <= 0;
    }

    private static boolean positive(int value)
    {
        return value > 0;
    }

    private static boolean equal(int a, int b)
    {
        return a == b;
    }

    private static boolean isNull(Object value)
    {
        return value == null;
    }
}
