/*
 * Base class for the ectofuntus tasks. run calls the subclass's doTask only when hasAllBankItems
 * holds, and returns false otherwise. hasAllBankItems needs a fixed item id from baseIntTable as
 * well as the bank item ids from the config. The table is filled in the static block.
 */
package app.tasks;

import gg.normetro.basics.ectofuntus.SquireEcto;
import gg.normetro.basics.ectofuntus.SquireEctoConfig;
import gg.normetro.client.plugins.fw.Task;

import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

public abstract class EctoTaskBase extends Task
{
    protected final SquireEcto ecto;
    protected final SquireEctoConfig config;
    private static int[] baseIntTable;
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    public abstract boolean doTask();
    
    @Inject
    public EctoTaskBase(SquireEcto ecto, SquireEctoConfig config)
    {
        this.ecto = ecto;
        this.config = config;
    }
    
    @Override
    public boolean run() {
        if (isZero(this.hasAllBankItems() ? 1 : 0)) {
            // baseIntTable[0] is 0 (0x1A & ~0x1A), so missing items make run return false.
            return EctoTaskBase.baseIntTable[0] != 0;
        }
        return this.doTask();
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    protected boolean hasAllBankItems() {
        // Both checks must pass. The fixed id is baseIntTable[2], which is ~0x2224 & 0x32BF =
        // 0x109B, or 4251.
        return isNonZero(Inventory.contains(new int[] { EctoTaskBase.baseIntTable[2] }) ? 1 : 0) && isNonZero(Inventory.contains(this.config.bankItem().getIds()) ? 1 : 0);
    }
    
    private static void initBaseIntTable() {
        (EctoTaskBase.baseIntTable = new int[3])[0] = (0x51 ^ 0x4B) & ~(0x9D ^ 0x87);
        EctoTaskBase.baseIntTable[1] = " ".length();
        EctoTaskBase.baseIntTable[2] = ~0x2224 & 0x32BF;
    }
    
    static {
        initBaseIntTable();
    }
}
