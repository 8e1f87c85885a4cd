package app.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;

/** Inflates a swamp toad (1473) with filled bellows into the bloated toad (2875) that PlantBaitTask plants. */
@TaskDesc(name = "Inflating toad", priority = 20, blocking = true)
public class ToadSpawnTask extends Task {

	public boolean run() {
		NPC toad = NPCs.getNearest(1473);
		if (Inventory.contains(2875) || !Inventory.contains(2872, 2873, 2874) || toad == null) {
			return false;
		}
		Inventory.getFirst(2872, 2873, 2874).useOn(toad);
		sleep(2);
		return true;
	}
}
