package app.tasks;

import gg.normetro.basics.ectofuntus.SquireEcto;
import gg.normetro.basics.ectofuntus.SquireEctoConfig;
import gg.normetro.client.plugins.fw.Task;

import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

public abstract class EctoTask2 extends Task
{
    protected final SquireEcto ecto;
    protected final SquireEctoConfig config;
    private static int[] baseIntTable;
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    public abstract boolean doTask();
    
    @Inject
    public EctoTask2(SquireEcto ecto, SquireEctoConfig config)
    {
        this.ecto = ecto;
        this.config = config;
    }
    
    @Override
    public boolean run() {
        if (isZero(this.hasAllBankItems() ? 1 : 0)) {
            return EctoTask2.baseIntTable[0] != 0;
        }
        return this.doTask();
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    protected boolean hasAllBankItems() {
        return isNonZero(Inventory.contains(new int[] { EctoTask2.baseIntTable[2] }) ? 1 : 0) && isNonZero(Inventory.contains(this.config.bankItem().getIds()) ? 1 : 0);
    }
    
    private static void initBaseIntTable() {
        (EctoTask2.baseIntTable = new int[3])[0] = (0x51 ^ 0x4B) & ~(0x9D ^ 0x87);
        EctoTask2.baseIntTable[1] = " ".length();
        EctoTask2.baseIntTable[2] = ~0x2224 & 0x32BF;
    }
    
    static {
        initBaseIntTable();
    }
}
