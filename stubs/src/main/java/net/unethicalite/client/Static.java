// Stand-in for the game client's API.
package net.unethicalite.client;

import net.runelite.api.Client;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.plugins.PluginManager;
import stub.Host;

public class Static
{
	public static Client getClient()
	{
		return Host.get(Client.class);
	}

	public static ClientThread getClientThread()
	{
		return Host.get(ClientThread.class);
	}

	public static PluginManager getPluginManager()
	{
		return Host.get(PluginManager.class);
	}
}
