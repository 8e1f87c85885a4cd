// Stand-in for the game client's API.
package net.runelite.http.api.item;

import lombok.Getter;

/** Defence bonuses: stab, ranged, magic. */
@Getter
public class ItemEquipmentStats
{
	public int dstab;
	public int drange;
	public int dmagic;
}
