package gg.normetro.basics;

import gg.normetro.client.Squire;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import stub.World;

/** Builds worlds for the plugin tests, which start plugins through Squire as a run does. */
public final class TestWorld
{
	private TestWorld()
	{
	}

	public static World world()
	{
		World world = new World();
		world.local.name = "Squire";
		world.local.position = new WorldPoint(3200, 3200, 0);
		return world;
	}

	public static Item item(int id, String name, String... actions)
	{
		Item item = new Item();
		item.id = id;
		item.name = name;
		item.actions = actions;
		return item;
	}

	public static NPC npc(int id, String name, int x, int y)
	{
		NPC npc = new NPC();
		npc.id = id;
		npc.name = name;
		npc.position = new WorldPoint(x, y, 0);
		return npc;
	}

	/** A bank booth: the bank opens only near one. */
	public static GameObject booth(int x, int y)
	{
		GameObject booth = new GameObject();
		booth.name = "Bank booth";
		booth.actions = new String[]{"Bank"};
		booth.position = new WorldPoint(x, y, 0);
		return booth;
	}

	public static void ticks(int count)
	{
		for (int i = 0; i < count; i++)
		{
			Squire.tick();
		}
	}
}
