// Stand-in for the game client's API.
package net.unethicalite.api;

public interface Interactable
{
	void interact(String... actions);
}
