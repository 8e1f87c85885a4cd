// Stand-in for the game client's API.
package net.runelite.api.events;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import net.runelite.api.GameState;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GameStateChanged
{
	private GameState gameState;
}
