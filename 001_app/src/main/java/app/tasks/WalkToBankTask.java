package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.cerberus.SquireCerberus;
import gg.normetro.basics.cerberus.SquireCerberusConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Walking to Bank", priority = 2147470310, blocking = true)
public class WalkToBankTask extends Task
{
    private BankLocation bankLocation;
    private final SquireCerberusConfig config;
    private final Client client;
    private final SquireCerberus cerberus;

    @Inject
    public WalkToBankTask(Client client, SquireCerberus cerberus, SquireCerberusConfig config)
    {
        this.client = client;
        this.cerberus = cerberus;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (!config.bankLoadout().isSelected()) return false;

        if (client.getGameState() != GameState.LOGGED_IN)
        {
            return false;
        }

        if (!cerberus.isActive())
        {
            return false;
        }

        if (Bank.isOpen())
        {
            return false;
        }


        bankLocation = BankLocation.FALADOR_WEST_BANK;

        if (!Movement.shouldWalk())
        {
            return false;
        }

        if (!Bank.open())
        {
            Log.info("Walking to bank: " + bankLocation.toString());
            return Movement.walkTo(bankLocation);
        }

        return true;
    }
}
