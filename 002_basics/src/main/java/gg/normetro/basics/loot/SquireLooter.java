/*
 * Records each loot drop that the client reports and sorts it into three lists, herbs, ensouled
 * heads and everything else, which the plugin's tasks then work through. onLootReceived also
 * stores where the player stood and where the last item lies, and @Getter exposes both points and
 * the lists. Starting turns the interaction helper on. Stopping turns it off and empties the
 * lists, so a restart does not pick up old targets.
 */
package gg.normetro.basics.loot;

import app.tasks.AlchLootTask;
import app.tasks.BuyBonesTask;

import com.google.inject.Provides;

import gg.normetro.basics.loot.tasks.LootHeads;
import gg.normetro.basics.loot.tasks.LootHerbs;
import gg.normetro.basics.loot.tasks.LootValuables;
import gg.normetro.basics.loot.tasks.SoulBearer;
import gg.normetro.basics.loot.tasks.WalkBack;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemStack;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.loottracker.LootReceived;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;
import net.unethicalite.client.managers.interaction.InteractionManager;

@SquireUtil
@PluginDescriptor(
        name = "Squire Looter",
        description = "Loots the drops",
        enabledByDefault = false
)
@Getter
public class SquireLooter extends SquirePlugin {
    // Ensouled heads lie between these item ids
    private static final int FIRST_HEAD = 13447;
    /**
     * The bounds are inclusive, so 13447 and 13511 themselves count as heads.
     */
    private static final int LAST_HEAD = 13511;

    private final List<LootTarget> loot = new ArrayList<>();
    private final List<LootTarget> herbs = new ArrayList<>();
    private final List<LootTarget> heads = new ArrayList<>();
    /**
     * This is overwritten for every stack, so it ends as the tile of the last item in the latest
     * drop.
     */
    private WorldPoint deathLocation;
    /**
     * This is where the player stood when the latest drop arrived.
     */
    private WorldPoint beforeLootLocation;

    @Provides
    LooterConfig getConfig(ConfigManager configManager) {
        return configManager.getConfig(LooterConfig.class);
    }

    @Override
    protected void onStart() {
        InteractionManager.setHelper(true);
    }

    @Override
    protected void onStop() {
        InteractionManager.setHelper(false);
        loot.clear();
        herbs.clear();
        heads.clear();
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{
                LootValuables.class, LootHerbs.class, LootHeads.class, SoulBearer.class, WalkBack.class,
                AlchLootTask.class, BuyBonesTask.class
        };
    }

    @Subscribe
    public void onLootReceived(LootReceived event) {
        // Taken once per drop event, before any item is handled.
        beforeLootLocation = Players.getLocal().getWorldLocation();
        for (ItemStack stack : event.getItems()) {
            LootTarget lootTarget = new LootTarget();
            lootTarget.setId(stack.getId());
            // ItemStack gives a local point, which the client converts to a world point.
            lootTarget.setLocation(WorldPoint.fromLocal(Static.getClient(), stack.getLocation()));
            deathLocation = lootTarget.getLocation();
            // A herb id is checked first, then the head id range, and anything else goes to loot.
            // For example, 13450 goes to heads and 199 goes to herbs.
            if (Herb.fromId(stack.getId()) != null) {
                herbs.add(lootTarget);
            } else if (stack.getId() >= FIRST_HEAD && stack.getId() <= LAST_HEAD) {
                heads.add(lootTarget);
            } else {
                loot.add(lootTarget);
            }
        }
    }
}
