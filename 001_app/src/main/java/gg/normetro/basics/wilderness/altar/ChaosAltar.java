package gg.normetro.basics.wilderness.altar;

import com.openosrs.client.util.PvPUtil;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.GameState;
import net.runelite.api.ItemComposition;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;
import net.runelite.api.kit.KitType;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;
import net.unethicalite.client.Static;
import net.unethicalite.client.managers.interaction.InteractionManager;

import app.tasks.AltarTask;

@SquireUtil
@PluginDescriptor(
        name = "Squire Chaos Altar",
        description = "Auto bones on Chaos Altar. Logs out for pkers.",
        enabledByDefault = false
)
public class ChaosAltar extends SquirePlugin {
    boolean logoutTriggered;
    Map<KitType, ItemComposition> kitCompositions = new HashMap<>();

    @Override
    protected Class<?>[] tasks() {
        return new Class[]{
                AltarTask.class
        };
    }

    @Override
    protected void onStart() {
        logoutTriggered = false;
        kitCompositions.clear();
        InteractionManager.setHelper(true);
    }

    @Override
    protected void onStop() {
        kitCompositions.clear();
        InteractionManager.setHelper(false);
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged gameStateChanged) {
        if (gameStateChanged.getGameState() == GameState.LOGIN_SCREEN) {
            logoutTriggered = false;
        }
    }

    @Subscribe
    public void onPlayerSpawned(PlayerSpawned playerSpawned) {
        if (playerSpawned.getPlayer() == Players.getLocal())
            return;

        if (PvPUtil.isAttackable(Static.getClient(), playerSpawned.getPlayer())) {
            logoutTriggered = true;
            Game.logout();
        }
    }

    @Subscribe
    public void onPlayerDespawned(PlayerDespawned playerDespawned) {
        kitCompositions.clear();
    }

    public boolean isLogoutTriggered() {
        return logoutTriggered;
    }
}
