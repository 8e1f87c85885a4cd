// Stand-in for the game client's API.
package stub;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.Predicate;
import net.unethicalite.api.Interactable;

/** What every interactable entity shares: name, actions, interact. */
public abstract class Interactive implements Interactable
{
	public String name;
	public String[] actions = {};

	public String getName()
	{
		return name;
	}

	public String[] getActions()
	{
		return actions;
	}

	public boolean hasAction(String... names)
	{
		return hasAction(Arrays.asList(names)::contains);
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return Arrays.stream(actions).filter(Objects::nonNull).anyMatch(filter);
	}

	@Override
	public void interact(String... names)
	{
		// Only appends the joined names to the world's action log; unlike the real client, no menu
		// action is sent.
		World.get().act("interact", this, String.join("|", names));
	}

	public void interact(int index)
	{
		World.get().act("interact", this, index >= 0 && index < actions.length ? actions[index] : String.valueOf(index));
	}

	public void interact(Predicate<String> filter)
	{
		Arrays.stream(actions).filter(Objects::nonNull).filter(filter).findFirst().ifPresent(this::interact);
	}

	public void interact(int identifier, int opcode, int param0, int param1)
	{
		World.get().act("interact", this, identifier + "," + opcode + "," + param0 + "," + param1);
	}

	@Override
	public String toString()
	{
		return name;
	}
}
