package app.tasks;

import gg.normetro.basics.secondaries.SecondariesConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Banking Inventory")
public class BankInventoryTask extends Task
{

    @Inject
    private SecondariesConfig secondariesConfig;

    private boolean shouldDepositSecondaries()
    {
        if (Inventory.isFull())
        {
            return true;
        }

        if (secondariesConfig.secondary() == Secondary.FUNGUS && Prayers.getPoints() == 0)
        {
            return true;
        }

        return false;
    }

    public boolean run() {
        if (!shouldDepositSecondaries())
        {
            return false;
        }

        if (Bank.isOpen())
        {
            Bank.depositAll(Secondary.SWAMP_TOAD.getItemId());
            Bank.depositAll(secondariesConfig.secondary().getItemId());
        }
        else if (!Bank.open())
        {
            if (Movement.shouldWalk())
            {
                Movement.walkTo(secondariesConfig.bank().getArea());
            }
        }

        return true;
    }

}
