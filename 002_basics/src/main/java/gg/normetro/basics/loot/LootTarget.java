/*
 * Holds a mutable item id and world location, built empty and filled through Lombok-generated
 * setters.
 */
package gg.normetro.basics.loot;

import lombok.Data;
import lombok.RequiredArgsConstructor;
import net.runelite.api.coords.WorldPoint;

@RequiredArgsConstructor
@Data
public class LootTarget {
	private int id;
	private WorldPoint location;

	@Override
	public String toString() {
		// Lists location before id; this hand-written version takes the place of the one Lombok
		// would generate.
		return "LootTarget(location=" + getLocation() + ", id=" + getId() + ")";
	}
}
