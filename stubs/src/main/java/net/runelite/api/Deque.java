// Stand-in for the game client's API.
package net.runelite.api;

import java.util.Iterator;
import java.util.List;

public class Deque<T> implements Iterable<T>
{
	private final List<T> list;

	public Deque(List<T> list)
	{
		this.list = list;
	}

	@Override
	public Iterator<T> iterator()
	{
		return list.iterator();
	}
}
