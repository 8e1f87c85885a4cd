// Stand-in for the game client's API: the one in-memory world that a run or a test sets up.
package stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.runelite.api.Actor;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.hooks.DrawCallbacks;

public class World
{
	private static World current = new World();

	public GameState gameState = GameState.LOGGED_IN;
	public int tick;
	public Player local = new Player();
	public List<Player> players = new ArrayList<>();
	public List<NPC> npcs = new ArrayList<>();
	public List<Item> inventory = new ArrayList<>();
	public Map<Skill, Integer> levels = new HashMap<>();
	public Map<Skill, Integer> boosted = new HashMap<>();
	public Map<Integer, Integer> varbits = new HashMap<>();
	public Map<Integer, Integer> varps = new HashMap<>();
	public Map<String, String> config = new HashMap<>();
	public boolean poisoned;

	public transient DrawCallbacks drawCallbacks;
	public final transient List<Action> actions = new ArrayList<>();
	public transient Consumer<Action> onAction = a -> { };
	public final transient Random random = new Random(0);

	public static World get()
	{
		return current;
	}

	public static void set(World world)
	{
		current = world;
	}

	/** Appends one entry to the ordered action log. */
	public void act(String action, Object target, Object argument)
	{
		Action entry = new Action(tick, action, describe(target), String.valueOf(argument));
		actions.add(entry);
		onAction.accept(entry);
	}

	public List<Action> actions(String action)
	{
		return actions.stream().filter(a -> a.action().equals(action)).toList();
	}

	public int level(Skill skill)
	{
		return levels.getOrDefault(skill, 1);
	}

	public int boosted(Skill skill)
	{
		return boosted.getOrDefault(skill, level(skill));
	}

	public <T extends Actor> T nearest(List<T> list, Predicate<? super T> filter)
	{
		return list.stream().filter(filter).min(Comparator.comparingInt(a -> a.distanceTo(local))).orElse(null);
	}

	private static String describe(Object target)
	{
		if (target instanceof Item)
		{
			return ((Item) target).getName();
		}
		if (target instanceof Actor)
		{
			return ((Actor) target).getName();
		}
		return target == null ? "" : target.toString();
	}

	public record Action(int tick, String action, String target, String argument)
	{
		@Override
		public String toString()
		{
			return tick + " " + action + " " + target + " " + argument;
		}
	}
}
