package app.tasks;

import gg.normetro.basics.dagannothkings.domain.Monsters;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;

/** An NPC's attack: its id, attack animation and protection prayer; the table is dagannothkings.domain.Monsters. */
public interface AttackProfile
{
	static AttackProfile forNpc(NPC npc)
	{
		return Monsters.forNpc(npc);
	}

	int getId();

	int getAttackAnimation();

	Prayer getPrayer();
}
