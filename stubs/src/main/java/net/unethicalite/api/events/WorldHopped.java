// Stand-in for the game client's API.
package net.unethicalite.api.events;

public class WorldHopped
{
}
