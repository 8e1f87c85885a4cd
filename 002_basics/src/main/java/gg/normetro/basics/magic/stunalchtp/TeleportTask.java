package gg.normetro.basics.magic.stunalchtp;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Teleporting")
public class TeleportTask extends Task
{
	@Override
	public boolean run()
	{
		Player me = Players.getLocal();
		// Only teleport while one of these two animations is playing
		if (me.getAnimation() != 713 && me.getAnimation() != 712)
		{
			return false;
		}
		Magic.cast(SpellBook.Standard.ARDOUGNE_TELEPORT);
		return true;
	}
}
