/*
 * Schedules which protection prayer to use on future game ticks, keyed by absolute tick number,
 * from animation changes of non-player actors that match a known monster entry. When such a
 * monster plays its listed animation, its protection is stored a fixed number of ticks ahead: two
 * monster ids use one offset and every other id uses another. getOverheadOn reads the plan for a
 * tick relative to now, falling back to magic protection while a king is alive and to item
 * protection otherwise.
 */
package gg.normetro.basics.dagannothkings.manager;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.basics.dagannothkings.domain.Monsters;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class OverheadTracker
{
	private static int[] constants;
	private final Client client;
	private final Map<Integer, Prayer> overheadMap;
	
	public Prayer getOverheadOn(final int ticksAhead, final boolean kingAlive)
	{
		return this.overheadMap.getOrDefault(this.client.getTickCount() + ticksAhead, kingAlive ? Prayer.PROTECT_FROM_MAGIC : Prayer.PROTECT_ITEM);
	}
	
	@Subscribe
	public void onAnimationChanged(final AnimationChanged animationChanged)
	{
		final Actor actor = animationChanged.getActor();
		if(!isNonZero(actor instanceof Player ? 1 : 0))
		{
			// Every non-player actor reaching this point is cast to NPC; a null result from
			// Monsters.forNpc means the NPC is not tracked, so the event is ignored.
			final Monsters monster = Monsters.forNpc((NPC)actor);
			if(!isNull(monster))
			{
				if(!isNotEqual(actor.getAnimation(), monster.getAnimation()))
				{
					// The first id prints its protection and returns, while the second id uses the
					// same offset and then falls through to the end.
					if(isEqual(monster.getId(), OverheadTracker.constants[0]))
					{
						System.out.println(monster.getProtection());
						this.setOverheadIn(OverheadTracker.constants[1], monster.getProtection());
						return;
					}
					if(isEqual(monster.getId(), OverheadTracker.constants[2]))
					{
						this.setOverheadIn(OverheadTracker.constants[1], monster.getProtection());
						"".length();
						if(-" ".length() >= "  ".length())
						{
							return;
						}
					}
					else
					{
						this.setOverheadIn(OverheadTracker.constants[3], monster.getProtection());
					}
				}
			}
		}
	}
	
	// A scheduled missile protection is never overwritten
	private void setOverheadIn(final int ticksAhead, final Prayer prayer)
	{
		// Example: a magic prayer planned for now plus one tick replaces any earlier entry for
		// that tick unless that entry is missile protection, which is kept.
		final int tick = this.client.getTickCount() + ticksAhead;
		if (!isNonZero(this.overheadMap.containsKey(tick) ? 1 : 0) || !isSame(this.overheadMap.get(tick), Prayer.PROTECT_FROM_MISSILES))
		{
			this.overheadMap.put(this.client.getTickCount() + ticksAhead, prayer);
		}
	}
	
	@Inject
	public OverheadTracker(final Client client)
	{
		// Entries are keyed by absolute tick and this class never removes them.
		this.overheadMap = new HashMap<Integer, Prayer>();
		this.client = client;
	}
	
	private static boolean isSame(final Object a, final Object b)
	{
		return a == b;
	}
	
	// [0] and [2] monster ids, [1] and [3] tick offsets
	private static void initConstants()
	{
		(constants = new int[4])[0] = 179 + 45 - 45 + 40 ^ 10 + 134 - 5 + 40;
		OverheadTracker.constants[1] = (0x3f ^ 0x5f) & ~(0x25 ^ 0x45);
		OverheadTracker.constants[2] = -(~0x2c6 & 0x76e7) & (~0 & 0x7cfb);
		OverheadTracker.constants[3] = 72 + 123 - 186 + 127 ^ 112 + 97 - 118 + 49;
	}
	
	private static boolean isNonZero(final int value)
	{
		return value != 0;
	}
	
	private static boolean isNull(final Object value)
	{
		return value == null;
	}
	
	private static boolean isEqual(final int a, final int b)
	{
		return a == b;
	}
	
	private static boolean isNotEqual(final int a, final int b)
	{
		return a != b;
	}
	
	static {
		initConstants();
	}
}
