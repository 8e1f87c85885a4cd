// Stand-in for the game client's API.
package net.runelite.api.events;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import net.runelite.api.Actor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AnimationChanged
{
	private Actor actor;
}
