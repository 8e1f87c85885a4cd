package app.tasks;

import gg.normetro.basics.log.RelogConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.game.Game;

@TaskDesc(name = "Logging Out", register = true)
public class LogoutTask extends Task {
    private final RelogConfig relogConfig;
    private final Client client;
    private int elapsedTicks;

    @Inject
    public LogoutTask(RelogConfig relogConfig, Client client) {
        this.relogConfig = relogConfig;
        this.client = client;
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        elapsedTicks++;
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event) {
        if (event.getGameState() == GameState.LOGIN_SCREEN) {
            elapsedTicks = 0;
        }
    }

    @Override
    public boolean run() {
        if (Game.getState() != GameState.LOGGED_IN) {
            return false;
        }

        if (Game.isInCutscene()) {
            return false;
        }

        if (client.isInInstancedRegion()) {
            return false;
        }

        if (!relogConfig.logOutPlayer()) {
            return false;
        }

        if (elapsedTicks < relogConfig.logoutMinutes() * 100) {
            return false;
        }

        Game.logout();

        return true;
    }
}
