package gg.normetro.basics.sarachnis;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.basics.loot.LootTarget;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.TileItem;
import net.runelite.api.events.ItemSpawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.client.managers.interaction.InteractionManager;

import app.tasks.FlickingTask;
import app.tasks.SarachnisAttackTask;
import app.tasks.SarachnisDrinkPrayerTask;
import app.tasks.SarachnisEatFoodTask;
import app.tasks.SarachnisTeleportOutTask;

@PluginDescriptor(name = "Squire Sarachnis", description = "Sarachnis Helper", enabledByDefault = false)
@SquireUtil
public class SquireSarachnis extends SquirePlugin {
    @Inject
    SarachnisConfig config;

    List<LootTarget> spawnedItems = new ArrayList<>();

    @Subscribe
    private void onItemSpawned(ItemSpawned itemSpawned){
        TileItem tileItem = itemSpawned.getItem();
        if (!tileItem.canPickup()) {
            return;
        }
        LootTarget loot = new LootTarget();
        tileItem.getName();
        loot.setId(tileItem.getId());
        loot.setLocation(tileItem.getWorldLocation());
        getSpawnedItems().add(loot);
    }

    public void setSpawnedItems(List<LootTarget> spawnedItems) {
        this.spawnedItems = spawnedItems;
    }

    public List<LootTarget> getSpawnedItems() {
        return spawnedItems;
    }


    @Provides
    SarachnisConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SarachnisConfig.class);
    }

    protected void onStart() {
        InteractionManager.setHelper(true);
    }

    protected void onStop() {
        InteractionManager.setHelper(false);
        spawnedItems.clear();
    }


    protected Class<?>[] tasks() {
        return new Class[]{
                FlickingTask.class,
                SarachnisAttackTask.class,
                SarachnisEatFoodTask.class,
                SarachnisTeleportOutTask.class,
                SarachnisDrinkPrayerTask.class
        };
    }
}
