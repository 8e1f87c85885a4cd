package gg.normetro.basics.wilderness.antipking;

import com.google.inject.Inject;
import com.google.inject.Provides;
import com.openosrs.client.util.PvPUtil;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.Player;
import net.runelite.api.PlayerComposition;
import net.runelite.api.SkullIcon;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;
import net.runelite.api.kit.KitType;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;
import net.unethicalite.client.managers.interaction.InteractionManager;

import app.tasks.StringTable;
import app.tasks.WildernessGearRule;

@SquireUtil
@PluginDescriptor(
        name = "Squire Anti PK Assistant",
        description = "Anti Pking",
        enabledByDefault = false
)
public class AntiPKingAssistant extends SquirePlugin {
    @Inject private AntiPkConfig config;

    private final List<Player> trackedPlayers = new ArrayList<>();

    @Override
    protected Class<?>[] tasks() {
        return new Class[]{
        };
    }

    private void escapeOrLogout(Client client) {
        // Nothing to do while varbit 5963 is zero
        if (client.getVarbitValue(5963) == 0) {
            return;
        }

        if (!config.alwaysLogout()) {
            final int wildernessLevel = PvPUtil.getWildernessLevelFrom(Players.getLocal().getWorldLocation());

            for (WildernessGearRule gear : WildernessGearRule.values()) {
                if (wildernessLevel > gear.getMaxLevel()) {
                    continue;
                }

                Item item = gear.isEquipment()
                        ? Equipment.getFirst(gear.getItemId())
                        : Inventory.getFirst(gear.getItemId());

                if (item == null) {
                    continue;
                }

                item.interact(gear.getInteractAction());
                return;
            }
        }

        // No escape item was used, so log out
        client.setMouseIdleTicks(Integer.MAX_VALUE);
        client.setKeyboardIdleTicks(Integer.MAX_VALUE);
        Game.logout();
    }

    @Subscribe
    public void onPlayerSpawned(PlayerSpawned playerSpawned) {
        Player player = playerSpawned.getPlayer();
        if (player == null) {
            return;
        }

        if (player == Players.getLocal()) {
            return;
        }

        Client client = Static.getClient();
        if (!PvPUtil.isAttackable(client, player)) {
            return;
        }

        boolean matchesSkullFilter = !(config.onlySkulled() && player.getSkullIcon() != SkullIcon.SKULL);
        if (config.ignoreGear() && matchesSkullFilter) {
            // If we don't care about gear, then just logout..
            escapeOrLogout(client);
            trackedPlayers.add(player);
            return;
        }

        if (!matchesSkullFilter) {
            return;
        }

        for (KitType kitType : KitType.values()) {
            PlayerComposition playerComposition = player.getPlayerComposition();
            if (playerComposition == null) {
                continue;
            }

            final int itemId = playerComposition.getEquipmentId(kitType);
            if (itemId == -1) {
                continue;
            }

            final ItemComposition itemDefinition = client.getItemDefinition(itemId);
            boolean anyMatch = Stream.concat(Stream.concat(Stream.of(StringTable.itemNames), Stream.of(StringTable.objectNames)), Stream.of(StringTable.npcNames))
                    .anyMatch(name -> itemDefinition.getName().toLowerCase().contains(name.toLowerCase()));

            if (anyMatch) {
                escapeOrLogout(client);
                trackedPlayers.add(player);
                break;
            }
        }
    }

    @Subscribe
    public void onGameTick(GameTick gameTick) {
        Client client = Static.getClient();

        if (client.getVarbitValue(5963) == 0) {
            return;
        }

        if (trackedPlayers.isEmpty()) {
            return;
        }

        escapeOrLogout(client);
    }

    @Subscribe
    public void onPlayerDespawned(PlayerDespawned playerDespawned) {
        trackedPlayers.remove(playerDespawned.getPlayer());
    }

    @Override
    protected void onStart() {
        trackedPlayers.clear();
        InteractionManager.setHelper(true);
    }

    @Override
    protected void onStop() {
        trackedPlayers.clear();
        InteractionManager.setHelper(false);
    }

    @Provides
    AntiPkConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(AntiPkConfig.class);
    }
}
