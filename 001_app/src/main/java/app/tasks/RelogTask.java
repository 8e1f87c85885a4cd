package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.log.AutoRelogHopper;
import gg.normetro.basics.log.RelogConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.awt.Canvas;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.World;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.PluginChanged;
import net.runelite.client.game.WorldService;
import net.runelite.client.util.WorldUtil;
import net.runelite.http.api.worlds.WorldResult;
import net.runelite.http.api.worlds.WorldType;
import net.unethicalite.api.account.GameAccount;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.events.LoginStateChanged;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.GameThread;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.input.Mouse;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

import org.jboss.aerogear.security.otp.Totp;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Relogging", register = true)
public class RelogTask extends Task
{
	private static final Logger log = LoggerFactory.getLogger(RelogTask.class);

	private final AutoRelogHopper autoRelogHopper;
	private final Client client;
	private final RelogConfig relogConfig;
	private final WorldService worldService;

	private String username = strings[constants[1]];
	private String password = strings[constants[2]];
	private String otpSecret = strings[constants[0]];

	private boolean loggedInOnce = false;

	private World randomWorld;
	private World targetWorld;

	private long lastRelogTime;

	private Thread relogThread;

	@Inject
	public RelogTask(AutoRelogHopper autoRelogHopper, Client client, RelogConfig relogConfig, WorldService worldService)
	{
		this.autoRelogHopper = autoRelogHopper;
		this.client = client;
		this.relogConfig = relogConfig;
		this.worldService = worldService;

		GameAccount account = Game.getGameAccount();
		if (account != null)
		{
			username = account.getUsername();
			password = account.getPassword();
			otpSecret = account.getAuth();
		}
	}

	public boolean run()
	{
		if (relogConfig.logOutPlayer())
		{
			return false;
		}

		if (targetWorld == null)
		{
			randomWorld = Worlds.getRandom(w ->
				w.isNormal() && !w.isMembers());

			World currentWorld = Worlds.getCurrentWorld();

			if (relogConfig.hopSpecificWorlds())
			{
				String[] worlds = relogConfig.worlds().split(strings[constants[3]]);

				targetWorld = Worlds.getRandom(w ->
					w.getId() != currentWorld.getId() &&
						Stream.of(worlds)
							.anyMatch(s -> String.valueOf(w.getId()).equals(s.trim()))
				);
			}
			else
			{
				targetWorld = Worlds.getRandom(w ->
					w.isNormal() &&
						w.isMembers() == currentWorld.isMembers() &&
						w.getId() != currentWorld.getId());
			}
		}


		Widget widget = Widgets.get(constants[4], w -> w.hasAction(strings[constants[24]]));
		if (Widgets.isVisible(widget))
		{
			widget.interact(strings[constants[5]]);
		}

		if (client.getGameState() == GameState.LOGGED_IN)
		{
			username = client.getUsername();
			password = client.getPassword();
		}
		else if (!username.isEmpty() && !password.isEmpty())
		{
			startRelogThread();
		}

		return false;
	}

	@Subscribe
	public void onClientTick(ClientTick e)
	{
	}

	@Subscribe
	public void onLoginStateChanged(LoginStateChanged e)
	{
		System.out.println(e.getIndex());
	}

	@Subscribe
	public void onPluginChanged(PluginChanged e)
	{
		if (!e.isLoaded())
		{
			return;
		}

		if (e.getPlugin() == autoRelogHopper && checkLoginState())
		{
			if ((!username.isEmpty() && !password.isEmpty()) || hasJagexDisplayName())
			{
				startRelogThread();
			}
		}
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged e)
	{
		if (e.getGameState() == GameState.LOGIN_SCREEN)
		{
			if ((!username.isEmpty() && !password.isEmpty()) || System.getenv(strings[constants[6]]) != null || !client.getJagexDisplayName().isEmpty())
			{
				lastRelogTime = System.currentTimeMillis();
				startRelogThread();
				return;
			}
		}

		if (e.getGameState() == GameState.LOGGED_IN)
		{
			loggedInOnce = true;
		}
	}

	private static String xorDecode(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decoded = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
		{
			decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(decoded);
	}

	private static String decryptCipher(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	private static String decryptDes(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	private static String[] strings;

	// Fills the string table used throughout this task
	private static void initStrings(){
		strings = new String[constants[25]];
		strings[constants[0]] = decryptDes("","");
		strings[constants[1]] = decryptCipher("","");
		strings[constants[2]] = decryptCipher("","");
		strings[constants[3]] = decryptCipher("","");
		strings[constants[5]] = decryptDes("","");
		strings[constants[6]] = decryptDes("","");
		strings[constants[8]] = decryptDes("","");
		strings[constants[9]] = xorDecode("","");
		strings[constants[10]] = decryptCipher("","");
		strings[constants[11]] = decryptCipher("","");
		strings[constants[12]] = xorDecode("","");
		strings[constants[13]] = decryptDes("","");
		strings[constants[14]] = decryptCipher("","");
		strings[constants[15]] = decryptDes("","");
		strings[constants[7]] = xorDecode("","");
		strings[constants[17]] = xorDecode("","");
		strings[constants[18]] = xorDecode("","");
		strings[constants[19]] = xorDecode("","");
		strings[constants[21]] = decryptDes("","");
		strings[constants[22]] = xorDecode("","");
		strings[constants[23]] = xorDecode("","");
		strings[constants[24]] = xorDecode("","");
	}
	private static final int[] constants;

	static {
		constants = new int[26];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 2;
		constants[3] = 3;
		constants[4] = 378;
		constants[5] = 4;
		constants[6] = 5;
		constants[7] = 14;
		constants[8] = 6;
		constants[9] = 7;
		constants[10] = 8;
		constants[11] = 9;
		constants[12] = 10;
		constants[13] = 11;
		constants[14] = 12;
		constants[15] = 13;
		constants[16] = 308;
		constants[17] = 15;
		constants[18] = 16;
		constants[19] = 17;
		constants[20] = 336;
		constants[21] = 18;
		constants[22] = 19;
		constants[23] = 20;
		constants[24] = 21;
		constants[25] = 22;
		initStrings();
	}


	/**
	 * Checks the login message; it never blocks the login attempt.
	 */
	private boolean isBlockedMessage(String message)
	{
		if (message.contains(strings[constants[23]]))
		{
		}
		return false;
	}

	private void sleepBeforeRelog()
	{
		try
		{
			if (relogConfig.delayedRelog())
			{
				long delay = TimeUnit.MINUTES.toMillis(relogConfig.relogDelay());
				if (System.currentTimeMillis() - lastRelogTime < delay)
				{
					return;
				}
			}

			long sleepTime = 2000;

			if (client.getLoginMessage().contains(strings[constants[13]]))
			{
				log.info(strings[constants[14]]);
				sleepTime = 60000;
			}

			Thread.sleep(sleepTime);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		GameThread.invoke(this::handleLoginScreen);
	}

	private void startRelogThread()
	{
		if (relogThread != null && relogThread.isAlive())
		{
			return;
		}

		relogThread = new Thread(() ->
		{
			if (relogConfig.logOutPlayer())
			{
				return;
			}

			// Keep retrying while still on the login screen with the plugin active
			while (true)
			{
				sleepBeforeRelog();

				if (checkLoginState())
				{
					continue;
				}

				break;
			}
		});
		relogThread.start();
	}

	public void handleLoginScreen()
	{
		String message = Static.getClient().getLoginMessage();
		if (message != null)
		{
			if (isBlockedMessage(message))
			{
				return;
			}
		}

		if (client.getGameState() == GameState.LOGIN_SCREEN_AUTHENTICATOR || client.getLoginIndex() == constants[5])
		{
			if (otpSecret.isEmpty())
			{
				return;
			}

			client.setOtp(new Totp(otpSecret).now());
			Keyboard.sendEnter();
			return;
		}

		if (client.getGameState() == GameState.LOGIN_SCREEN)
		{
			if (client.getLoginMessage().contains(strings[constants[15]]))
			{
				log.info(strings[constants[7]]);
				targetWorld = randomWorld;
				client.changeWorld(createWorldById(constants[16]));
			}
			else if (client.getLoginMessage().contains(strings[constants[17]]) || client.getLoginMessage().contains(strings[constants[18]]))
			{
				log.info(strings[constants[19]]);
				targetWorld = randomWorld;
				client.changeWorld(createWorldById(constants[20]));
			}

			if (relogConfig.worldHopRelog() && targetWorld != null)
			{
				if (targetWorld.getId() == client.getWorld())
				{
					client.changeWorld(createRandomMemberWorld());
					targetWorld = null;
					return;
				}

				client.changeWorld(targetWorld);
				if (client.getWorld() == targetWorld.getId())
				{
					targetWorld = null;
				}
			}

			if (hasJagexDisplayName())
			{
				if (client.getLoginIndex() != constants[12])
				{
					client.setLoginIndex(constants[12]);
					return;
				}

				Canvas canvas = Static.getClient().getCanvas();
				int centerX = canvas.getWidth() / constants[2];
				int centerY = canvas.getHeight() / constants[2];

				if (Static.getClient().isStretchedEnabled() || loggedInOnce)
				{
					client.setGameState(GameState.LOGGING_IN);
					return;
				}

				Mouse.click(centerX, centerY, constants[1] == 1);

				return;
			}

			client.setUsername(username);
			client.setPassword(password);
			client.setLoginIndex(constants[2]);
			Keyboard.sendEnter();
			Keyboard.sendEnter();
		}
	}

	private static boolean hasJagexDisplayName()
	{
		if (Static.getClient().getJagexDisplayName() != null)
		{
			return !Static.getClient().getJagexDisplayName().isEmpty();
		}
		return false;
	}

	private World createRandomMemberWorld()
	{
		WorldResult result = worldService.getWorlds();
		if (result == null)
		{
			log.warn(strings[constants[21]]);
			return null;
		}

		List<net.runelite.http.api.worlds.World> worlds = result.getWorlds().stream()
			.filter(w -> w.getTypes().contains(WorldType.MEMBERS))
			.filter(w -> w.getTypes().size() == constants[1])
			.collect(Collectors.toList());

		net.runelite.http.api.worlds.World hopWorld = worlds.get(Rand.nextInt(constants[0], worlds.size()));

		World world = client.createWorld();
		world.setActivity(hopWorld.getActivity());
		world.setAddress(hopWorld.getAddress());
		world.setId(hopWorld.getId());
		world.setPlayerCount(hopWorld.getPlayers());
		world.setLocation(hopWorld.getLocation());
		world.setTypes(WorldUtil.toWorldTypes(hopWorld.getTypes()));

		return world;
	}

	private World createWorldById(int worldId)
	{
		WorldResult result = worldService.getWorlds();
		if (result == null)
		{

			log.warn(strings[constants[22]]);
			return null;
		}

		net.runelite.http.api.worlds.World hopWorld = result.findWorld(worldId);
		if (hopWorld != null)
		{
			if (!hopWorld.getTypes().contains(WorldType.BETA_WORLD) && !hopWorld.getTypes().contains(WorldType.NOSAVE_MODE))
			{
				World world = client.createWorld();
				world.setActivity(hopWorld.getActivity());
				world.setAddress(hopWorld.getAddress());
				world.setId(hopWorld.getId());
				world.setPlayerCount(hopWorld.getPlayers());
				world.setLocation(hopWorld.getLocation());
				world.setTypes(WorldUtil.toWorldTypes(hopWorld.getTypes()));

				return world;
			}
		}

		return null;
	}

	private boolean checkLoginState()
	{
		if (client.getLoginIndex() == constants[7])
		{
			log.info(strings[constants[8]]);
			autoRelogHopper.forceStop();
			return false;
		}

		if (client.getLoginMessage().contains(strings[constants[9]]) ||
			client.getLoginMessage().contains(strings[constants[10]]) ||
			client.getLoginMessage().contains(strings[constants[11]]))
		{
			log.info(strings[constants[12]]);
			autoRelogHopper.forceStop();
			return false;
		}

		if (!Game.isOnLoginScreen())
		{
			return false;
		}

		if (!autoRelogHopper.isRunning())
		{
			return false;
		}

		return Static.getPluginManager().isPluginEnabled(autoRelogHopper);
	}
}
