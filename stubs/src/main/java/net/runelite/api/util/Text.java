// Stand-in for the game client's API.
package net.runelite.api.util;

public class Text
{
	/** The text without its <tags>. */
	public static String removeTags(String text)
	{
		return text.replaceAll("<[^>]*>", "");
	}
}
