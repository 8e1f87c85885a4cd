package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.log.RelogConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.PlayerSpawned;
import net.runelite.client.Notifier;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Notifying for player", register = true)
public class PlayerSpawnNotifier extends Task
{

    private static String[] strings;
    private static int[] constants;

    static
    {
        initConstants();
        initStrings();
    }

    private final Notifier notifier;
    private final RelogConfig config;

    @Inject
    public PlayerSpawnNotifier(Notifier notifier, RelogConfig config)
    {
        this.notifier = notifier;
        this.config = config;
    }

    private final Set<String> notifiedPlayers = new HashSet<>();

    @Subscribe
    public void onGameStateChanged(GameStateChanged gameStateChanged)
    {
        if (gameStateChanged.getGameState() != GameState.LOGGED_IN)
        {
            notifiedPlayers.clear();
        }
    }

    public boolean run()
    {
        return constants[0] != 0;
    }

    @Subscribe
    public void onPlayerSpawned(PlayerSpawned playerSpawned)
    {
        Player spawnedPlayer = playerSpawned.getPlayer();
        if (!(spawnedPlayer == Players.getLocal()))
        {
            if (config.notifyPlayer())
            {
                String name = spawnedPlayer.getName();
                boolean alreadyNotified = notifiedPlayers.contains(name);
                if (!alreadyNotified)
                {
                    notifiedPlayers.add(name);
                    notifier.notify(strings[constants[0]]);
                }
            }
        }
    }

    private static void initConstants()
    {
        constants = new int[4];
        constants[0] = 0;
        constants[1] = 1;
        // DES key length in bytes
        constants[2] = 8;
        // Cipher.DECRYPT_MODE
        constants[3] = 2;
    }

    // Decrypts a Base64 DES-encrypted string; returns null on failure.
    private static String decrypt(String encoded, String key)
    {
        try
        {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[2]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);

        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings()
    {
        strings = new String[constants[1]];
        strings[constants[0]] = decrypt("", "");
    }
}
