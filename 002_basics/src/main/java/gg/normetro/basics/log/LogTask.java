package gg.normetro.basics.log;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.game.Game;

@TaskDesc(
	name = "Logging Out",
	register = true
)
public class LogTask extends Task {
	private final RelogConfig config;
	private int gametick;
	private final Client client;

	@Inject
	public LogTask(final RelogConfig config, final Client client) {
		this.config = config;
		this.client = client;
	}

	@Subscribe
	public void onGameTick(final GameTick event) {
		++this.gametick;
	}

	@Subscribe
	public void onGameStateChanged(final GameStateChanged event) {
		if (event.getGameState() == GameState.LOGIN_SCREEN) {
			this.gametick = 0;
		}
	}

	public boolean run() {
		if (Game.getState() != GameState.LOGGED_IN) {
			return false;
		}
		if (Game.isInCutscene()) {
			return false;
		}
		if (this.client.isInInstancedRegion()) {
			return false;
		}
		if (!this.config.logOutPlayer()) {
			return false;
		}
		// 100 game ticks per minute
		if (this.gametick < 100 * this.config.logoutMinutes()) {
			return false;
		}
		Game.logout();
		return true;
	}
}
