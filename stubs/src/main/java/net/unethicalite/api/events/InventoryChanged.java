// Stand-in for the game client's API.
package net.unethicalite.api.events;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class InventoryChanged
{
	private ChangeType changeType;
	private int itemId;

	public enum ChangeType
	{
		ITEM_ADDED
	}
}
