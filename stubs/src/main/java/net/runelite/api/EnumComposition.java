// Stand-in for the game client's API.
package net.runelite.api;

import java.util.HashMap;
import java.util.Map;

/** A game enum: values by key. */
public class EnumComposition
{
	public Map<Integer, Integer> ints = new HashMap<>();
	public Map<Integer, String> strings = new HashMap<>();
	public int defaultInt = -1;
	public String defaultString = "";

	public int getIntValue(int key)
	{
		return ints.getOrDefault(key, defaultInt);
	}

	public String getStringValue(int key)
	{
		return strings.getOrDefault(key, defaultString);
	}
}
