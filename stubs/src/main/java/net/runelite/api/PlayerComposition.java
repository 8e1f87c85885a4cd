// Stand-in for the game client's API.
package net.runelite.api;

import java.util.Map;
import lombok.AllArgsConstructor;
import net.runelite.api.kit.KitType;

@AllArgsConstructor
public class PlayerComposition
{
	private final Map<KitType, Integer> worn;

	/** The item id worn on that part, -1 if none. */
	public int getEquipmentId(KitType type)
	{
		return worn.getOrDefault(type, -1);
	}
}
