package app.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

/** Fills empty ogre bellows (2871) at the swamp bubbles once no filled ones (2872-2874) are left. */
@TaskDesc(name = "Refilling bellows", priority = 20, blocking = true)
public class RefillBellowsTask extends Task {

	public boolean run() {
		TileObject bubbles = TileObjects.getNearest(684);
		if (Inventory.contains(2872, 2873, 2874) || !Inventory.contains(2871) || bubbles == null) {
			return false;
		}
		Inventory.getFirst(2871).useOn(bubbles);
		sleep(2);
		return true;
	}
}
