package gg.normetro.basics.dagannothkings;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.basics.dagannothkings.manager.DagannothKingManager;
import gg.normetro.basics.dagannothkings.manager.OverheadTracker;
import gg.normetro.basics.dagannothkings.task.AttackTask;
import gg.normetro.basics.dagannothkings.task.DrinkPrayPot;
import gg.normetro.basics.dagannothkings.task.EatFood;
import gg.normetro.basics.dagannothkings.task.FlickTask;
import gg.normetro.basics.dagannothkings.task.LootTask;
import gg.normetro.basics.dagannothkings.task.TeleportOut;
import gg.normetro.basics.loot.LootTarget;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemStack;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.loottracker.LootReceived;
import net.unethicalite.client.Static;
import net.unethicalite.client.managers.interaction.InteractionManager;

@SquireUtil
@PluginDescriptor(
        name = "Squire Dagannoth Kings",
        description = "DK Helper",
        enabledByDefault = false
)
public class SquireDagannothKings extends SquirePlugin {
@Inject
DagannothKingConfig config;

    @Inject
    private OverheadTracker overheadTracker;

    @Inject
    private DagannothKingManager dagannothKingManager;

    @Inject
    private EventBus eventBus;

    List<LootTarget> loot = new ArrayList<>();

    static {
        initIntTable();
        initStringTable();
    }

    private static int[] intTable;
    private static String[] stringTable;

    private static void initIntTable() {
        intTable = new int[6];
        intTable[0] = 0x7E ^ 0x7A;
        intTable[1] = (0x52 ^ 0x1F) & ~(0x20 ^ 0x6D);
        intTable[2] = 1;
        intTable[3] = 2;
        intTable[4] = 3;
        intTable[5] = 0x59 ^ 0x51;
    }

    private static void initStringTable() {
        stringTable = new String[intTable[2]];
        stringTable[intTable[1]] = desDecrypt("", "");
    }

    private static boolean isNonZero(int number) {
        return number != 0;
    }

    private static String desDecrypt(String data, String key) {
        try {
            byte[] digested = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(digested, intTable[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onStart() {
        InteractionManager.setHelper(isNonZero(intTable[2]));
        eventBus.register(dagannothKingManager);
        eventBus.register(overheadTracker);
    }

    @Override
    protected void onStop() {
        InteractionManager.setHelper(isNonZero(intTable[1]));
        loot.clear();
        eventBus.unregister(dagannothKingManager);
        eventBus.unregister(overheadTracker);
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{
                FlickTask.class, EatFood.class, TeleportOut.class, DrinkPrayPot.class, AttackTask.class, LootTask.class
        };
    }

    public List<LootTarget> getLoot() {
        return loot;
    }

    public List<LootTarget> getItems() {
        return loot;
    }

    public void setLoot(List<LootTarget> loot) {
        this.loot = loot;
    }

    @Provides
    DagannothKingConfig getConfig(ConfigManager configManager) {
        return configManager.getConfig(DagannothKingConfig.class);
    }

    @Subscribe
    public void onLootReceived(LootReceived event) {
        for (ItemStack stack : event.getItems()) {
            LootTarget lootTarget = new LootTarget();
            Static.getClient().getItemDefinition(stack.getId()).getName();
            lootTarget.setId(stack.getId());
            lootTarget.setLocation(WorldPoint.fromLocal(Static.getClient(), stack.getLocation()));
            if (isNonZero(Static.getClient().getItemDefinition(lootTarget.getId()).getName().contains(stringTable[intTable[1]]) ? 1 : 0)) {
                continue;
            }
            loot.add(lootTarget);
            System.out.println("Adding " + Static.getClient().getItemDefinition(lootTarget.getId()).getName() + " to items to loot");

        }
    }
}
