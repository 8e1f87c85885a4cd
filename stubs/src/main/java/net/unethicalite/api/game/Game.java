// Stand-in for the game client's API.
package net.unethicalite.api.game;

import net.runelite.api.GameState;
import net.unethicalite.api.account.GameAccount;
import stub.World;

public class Game
{
	public static GameState getState()
	{
		return World.get().gameState;
	}

	public static boolean isOnLoginScreen()
	{
		GameState state = getState();
		return state == GameState.LOGIN_SCREEN || state == GameState.LOGIN_SCREEN_AUTHENTICATOR;
	}

	public static boolean isInCutscene()
	{
		return World.get().cutscene;
	}

	public static GameAccount getGameAccount()
	{
		return World.get().account;
	}

	/**
	 * Here the game state changes at once, not once the client has actually logged out.
	 */
	public static void logout()
	{
		World.get().act("logout", null, "");
		World.get().gameState = GameState.LOGIN_SCREEN;
	}
}
