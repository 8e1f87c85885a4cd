package gg.normetro.basics.loot.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.loot.LooterConfig;
import gg.normetro.basics.loot.SquireLooter;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Walking back to tile before loot", priority = -100)
public class WalkBack extends Task
{
	private final SquireLooter looter;
	private final LooterConfig config;

	@Inject
	public WalkBack(SquireLooter looter, LooterConfig config)
	{
		this.looter = looter;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (!config.safespot())
		{
			return false;
		}
		Player me = Players.getLocal();
		if (me.isMoving())
		{
			return false;
		}
		if (me.getWorldLocation().equals(looter.getBeforeLootLocation()))
		{
			return false;
		}
		if (looter.getBeforeLootLocation() == null)
		{
			return false;
		}
		if (!looter.getBeforeLootLocation().isInScene(Static.getClient()))
		{
			return false;
		}
		Movement.walkTo(looter.getBeforeLootLocation());
		sleep(4);
		return true;
	}
}
