package gg.normetro.basics.magic.stunalchtp;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.Spell;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Alching", priority = 2)
public class AlchTask extends Task
{
	@Override
	public boolean run()
	{
		// Only alch while an animation is playing
		if (Players.getLocal().getAnimation() == -1)
		{
			return false;
		}
		Item target = Inventory.getFirst(Item::isNoted);
		if (target == null)
		{
			// Fall back to the item in inventory slot 15
			target = Inventory.getFirst(slotItem -> slotItem.getSlot() == 15);
			if (target == null)
			{
				return false;
			}
		}
		Spell alch;
		if (Skills.getLevel(Skill.MAGIC) >= 55)
		{
			alch = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;
		}
		else
		{
			alch = SpellBook.Standard.LOW_LEVEL_ALCHEMY;
		}
		Magic.cast(alch, target);
		return true;
	}
}
