package gg.normetro.basics.log;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.GameState;
import net.runelite.api.World;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.events.WorldHopped;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.client.Static;

@TaskDesc(
	name = "Hopping",
	register = true
)
public class HopTask extends Task
{
	// [0], [1], [3] log messages, [2] world list separator; decoded at class load
	private static String[] strings;

	static {
		strings = new String[4];
		strings[0] = desDecrypt("", "");
		strings[1] = desDecrypt("", "");
		strings[2] = xorDecode("", "");
		strings[3] = desDecrypt("", "");
	}

	private final RelogConfig config;
	private int lastHopTick;

	@Inject
	public HopTask(RelogConfig config)
	{
		this.config = config;
		this.lastHopTick = Static.getClient().getTickCount();
	}

	public boolean run()
	{
		if (Game.getState() != GameState.LOGGED_IN)
		{
			return false;
		}
		else if (!anyHopCondition())
		{
			return false;
		}
		else if (config.logOutPlayer())
		{
			return false;
		}
		else if (Static.getClient().isInInstancedRegion())
		{
			return false;
		}
		else
		{
			World currentWorld = Worlds.getCurrentWorld();
			if (currentWorld == null)
			{
				return false;
			}
			else
			{
				if (config.stayInRegion() && !config.hopSpecificWorlds())
				{
					Log.info(strings[0]);
					Worlds.hopTo(Worlds.getRandom((world) ->
						world.isNormal() && world.getLocation() == currentWorld.getLocation() && world.isMembers() == currentWorld.isMembers() && world.getId() != currentWorld.getId()));
				}

				if (config.hopSpecificWorlds())
				{
					Log.info(strings[1]);
					final String[] splitWorlds = config.worlds().split(strings[2]);
					Worlds.hopTo(Worlds.getRandom((world) -> Stream.of(splitWorlds).anyMatch((id) -> String.valueOf(world.getId()).equals(id.trim()))));
				}
				else if (!config.hopSpecificWorlds() && !config.stayInRegion())
				{
					Log.info(strings[3]);
					Worlds.hopTo(Worlds.getRandom((world) ->
						world.isNormal() && world.isMembers() == currentWorld.isMembers() && world.getId() != currentWorld.getId()));
				}

				return true;
			}
		}
	}

	private boolean anyHopCondition()
	{
		if (config.worldHopPlayer() && Players.getAll().size() > 1)
		{
			return true;
		}

		// 100 game ticks per minute
		return config.worldHopMinutes() != 0 && Static.getClient().getTickCount() - this.lastHopTick > 100 * config.worldHopMinutes();
	}

	@Subscribe
	public void onWorldHopped(WorldHopped event) {
		this.lastHopTick = Static.getClient().getTickCount();
	}

	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = 0;

		while(i < length) {
			char c = chars[i];
			builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++i;
		}

		return String.valueOf(builder);
	}

	private static String desDecrypt(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
