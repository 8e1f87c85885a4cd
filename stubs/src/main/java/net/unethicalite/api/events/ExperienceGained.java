// Stand-in for the game client's API.
package net.unethicalite.api.events;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import net.runelite.api.Skill;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ExperienceGained
{
	private Skill skill;
}
