package gg.normetro.basics.dagannothkings;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileItem;
import net.runelite.api.events.ItemSpawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.client.Static;
import net.unethicalite.client.managers.interaction.InteractionManager;

import app.tasks.DrinkPrayerTask;
import app.tasks.EatFoodTask;
import app.tasks.FlickTask;
import app.tasks.LootTarget;
import app.tasks.PrayerPredictor;
import app.tasks.SpawnTracker;
import app.tasks.TeleportOutTask;

@SquireUtil
@PluginDescriptor(
		name = "Squire Dagannoth Kings",
		description = "DK Helper",
		enabledByDefault = false
)
public class SquireDagannothKings extends SquirePlugin {
    List<LootTarget> items = new ArrayList<>();

    public void setItems(List<LootTarget> items) {
        this.items = items;
    }

    @Inject
    DagannothKingConfig config;

    @Inject
    private EventBus eventBus;

    @Inject
    private SpawnTracker spawnListener;

    @Inject
    private PrayerPredictor gameStateListener;

    @Provides
    DagannothKingConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(DagannothKingConfig.class);
    }

    @Override
    protected void onStart() {
        InteractionManager.setHelper(boolOf(0x2));
        eventBus.register(spawnListener);
        eventBus.register(gameStateListener);
    }

    @Subscribe
    public void onItemSpawned(ItemSpawned event) {
        TileItem tileItem = event.getItem();

        if (!tileItem.canPickup()) {
            return;
        }

        LootTarget item = new LootTarget();
        String itemName = tileItem.getName();
        item.setItemId(tileItem.getId());
        item.setLocation(tileItem.getWorldLocation());

        if(itemName.contains(strings[ints[1]])) {
            return;
        }

        items.add(item);
        System.out.println("Adding " + Static.getClient().getItemDefinition(item.getItemId()).getName() + " to items to loot");
    }

    @Override
    protected void onStop() {
        InteractionManager.setHelper(boolOf(0x0));
        items.clear();
        eventBus.unregister(spawnListener);
        eventBus.unregister(gameStateListener);
    }

    public List<LootTarget> getItems() {
        return items;
    }

    @Override
    protected Class<?>[] tasks() {
        Class<?>[] tasks = classArrayOf(0x4);
        tasks[0] = FlickTask.class;
        tasks[1] = EatFoodTask.class;
        tasks[2] = TeleportOutTask.class;
        tasks[3] = DrinkPrayerTask.class;
        return tasks;
    }

    private static String[] strings;
    private static int[] ints;

    static {
        initIntConstants();
        initStrings();
    }

    private static boolean boolOf(final int c) {
        return c != 0;
    }

    private static void initIntConstants() {
        ints = new int[]
        {
                0xc9 ^ 0xa9 ^ (0x62 ^ 6), (0x1a ^ 0x7a) & ~(0x55 ^ 0x35), " ".length(), "  ".length(), "   ".length()
        };
    }

    private static void initStrings() {
        strings = new String[ints[2]];
        strings[ints[1]] = decryptString("", "");
    }

    // Decrypts a Base64 string with Blowfish, keyed by the digest of the given key.
    private static String decryptString(final String input, final String rawKey) {
        try {
            final byte[] hash = MessageDigest.getInstance("").digest(rawKey.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec key = new SecretKeySpec(hash, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Class<?>[] classArrayOf(final int size) {
        return new Class[size];
    }
}
