package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.combat.Cannon.CannonReloader;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Reloading cannon")
public class CannonReloadTask extends Task {
    private final CannonReloader reloader;

    private int reloadThreshold = Rand.nextInt(intConstants[0], intConstants[1]);

    private static int[] intConstants;
    private static final int cannonObjectId;
    static {
        initIntConstants();

        cannonObjectId = intConstants[4];
    }

    private static boolean isGreaterThan(int value, int limit) {
        return value > limit;
    }

    @Override
    public boolean run() {
        if (isZero(reloader.isCannonSet() ? 1 : 0)) return intConstants[2] != 0;

        if (isGreaterThan(reloader.getAmmoCount(), reloadThreshold)) return intConstants[2] != 0;

        TileObject cannonObject = TileObjects.getNearest(cannonObjectId);
        if (isNull(cannonObject)) return intConstants[2] != 0;

        Item cannonballItem = Inventory.getFirst(intConstants[5], intConstants[6]);
        if (isNull(cannonballItem)) return intConstants[2] != 0;

        // Load the cannon
        cannonballItem.useOn(cannonObject);
        reloadThreshold = Rand.nextInt(intConstants[0], intConstants[1]);

        return intConstants[3] != 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    @Inject
    public CannonReloadTask(CannonReloader reloader) {
        this.reloader = reloader;
    }

    // Reload threshold bounds, return flags, cannon object id and cannonball item ids
    private static void initIntConstants() {
        intConstants = new int[7];

        intConstants[0] = 0xef ^ 0xc7 ^ (0xa3 ^ 0x83);

        intConstants[1] = 0x52 ^ 0x45 ^ (0x3f ^ 0x3a);

        intConstants[2] = (0xfd ^ 0x90 ^ (0x87 ^ 0xb6)) & (0xa ^ 0x3d ^ (4 ^ 0x6f) ^ -" ".length());

        intConstants[3] = " ".length();

        intConstants[4] = 0x5b ^ 0x5d;

        intConstants[5] = "  ".length();

        intConstants[6] = ~0x1a & 0x54fa;
    }
}
