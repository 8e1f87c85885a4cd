package app.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;

// Tracks three named NPCs through their spawn and despawn events.
public class SpawnTracker
{
    private final Client client;
    private static String[] strings;
    private static int[] constants;

    static
    {
        SpawnTracker.initConstants();
        SpawnTracker.initStrings();
    }

    private static boolean isNotNull(final Object a)
    {
        if (a != null)
        {
            return true;
        }
        return false;
    }

    private static String decryptDesKeyed(final String encryptedMessage, final String secretKey)
    {
        try
        {
            // Key is the digest of the secret, cut to the DES key length
            final MessageDigest sha = MessageDigest.getInstance("");
            final byte[] keyBytes = Arrays.copyOf(sha.digest(secretKey.getBytes(StandardCharsets.UTF_8)), constants[8]);

            final SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], key);

            final byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8)));

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (final Exception ezException)
        {
            ezException.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(final String encryptedMessage, final String secretKey)
    {
        try
        {
            // Key is the full digest of the secret
            final MessageDigest sha = MessageDigest.getInstance("");
            final byte[] keyBytes = sha.digest(secretKey.getBytes(StandardCharsets.UTF_8));

            final SecretKeySpec key = new SecretKeySpec(keyBytes, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], key);

            final byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8)));

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (final Exception ezException)
        {
            ezException.printStackTrace();
        }
        return null;
    }

    private static String decryptXor(String encrypted, final String key)
    {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),
            StandardCharsets.UTF_8);
        final StringBuilder decrypted = new StringBuilder();

        final char[] keyCharArray = key.toCharArray();
        int keyIndex = constants[0];
        final char[] encryptedCharArray = encrypted.toCharArray();
        final int n = encryptedCharArray.length;
        int i = constants[0];
        while (SpawnTracker.isLessThan(i, n))
        {
            final char encryptedChar = encryptedCharArray[i];
            decrypted.append((char) (encryptedChar ^ keyCharArray[keyIndex % keyCharArray.length]));

            ++keyIndex;
            ++i;
        }

        return String.valueOf(decrypted);
    }

    private static boolean isZero(final int c)
    {
        if (c == 0)
        {
            return true;
        }
        return false;
    }

    private static boolean isTrue(final int newLen)
    {
        if (newLen != 0)
        {
            return true;
        }
        return false;
    }

    private static boolean isLessThan(final int i, final int length)
    {
        if (i < length)
        {
            return true;
        }
        return false;
    }

    private NpcDeathState trackedBoss;
    private NpcAvailability trackedMinion;
    private NpcIdleState trackedSpawn;
    private int despawnCount;


    @Subscribe
    public void onNpcDespawned(final NpcDespawned event)
    {
        if (!SpawnTracker.isNotNull(event.getNpc().getName()) || SpawnTracker.isZero(event.getNpc().getName().contains(strings[constants[4]]) ? 1 : 0))
            return;
        if (SpawnTracker.isTrue(event.getNpc().getName().equals(strings[constants[5]]) ? 1 : 0))
        {
            trackedBoss = null;
            despawnCount += constants[1];
        }
        if (SpawnTracker.isTrue(event.getNpc().getName().equals(strings[constants[6]]) ? 1 : 0))
        {
            trackedMinion = null;
            despawnCount += constants[1];
        }

        if (SpawnTracker.isTrue(event.getNpc().getName().equals(strings[constants[7]]) ? 1 : 0))
        {
            trackedSpawn = null;
            despawnCount += constants[1];
        }
    }

    private static void initConstants()
    {
        constants = new int[9];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = 7;
        constants[8] = 8;
    }

    private static void initStrings()
    {
        strings = new String[constants[8]];
        strings[constants[0]] = SpawnTracker.decryptDes("", "");
        strings[constants[1]] = SpawnTracker.decryptXor("", "");
        strings[constants[2]] = SpawnTracker.decryptXor("", "");
        strings[constants[3]] = SpawnTracker.decryptDesKeyed("", "");
        strings[constants[4]] = SpawnTracker.decryptDesKeyed("", "");
        strings[constants[5]] = SpawnTracker.decryptDesKeyed("", "");
        strings[constants[6]] = SpawnTracker.decryptDes("", "");
        strings[constants[7]] = SpawnTracker.decryptXor("", "");
    }

    public boolean isTrackedSpawnActive()
    {
        return SpawnTracker.isNotNull(trackedSpawn)
                && SpawnTracker.isTrue(trackedSpawn.isAnimating() ? 1 : 0);
    }

    public boolean isTrackedMinionActive()
    {
        return SpawnTracker.isNotNull(trackedMinion)
                && SpawnTracker.isTrue(trackedMinion.isAnimating() ? 1 : 0);
    }

    public boolean isTrackedBossActive()
    {
        return SpawnTracker.isNotNull(trackedBoss)
                && SpawnTracker.isTrue(trackedBoss.isAnimating() ? 1 : 0);
    }

    // True if any tracked NPC is present and active.
    public boolean isAnyTrackedActive()
    {
        if (!(SpawnTracker.isNotNull(trackedBoss)
                && !SpawnTracker.isZero(trackedBoss.isAnimating() ? 1 : 0)
                || SpawnTracker.isNotNull(trackedMinion)
                        && !SpawnTracker.isZero(trackedMinion.isAnimating() ? 1 : 0)
                || SpawnTracker.isNotNull(trackedSpawn)
                        && SpawnTracker.isTrue(trackedSpawn.isAnimating() ? 1 : 0)))
        {
            return false;
        }
        return true;
    }

    public NpcDeathState getTrackedBoss()
    {
        return trackedBoss;
    }

    public NpcAvailability getTrackedMinion()
    {
        return trackedMinion;
    }

    public NpcIdleState getTrackedSpawn()
    {
        return trackedSpawn;
    }

    @Subscribe
    public void onNpcSpawned(final NpcSpawned event)
    {
        if (!SpawnTracker.isNotNull(event.getNpc().getName()) || SpawnTracker.isZero(event.getNpc().getName().contains(strings[constants[0]]) ? 1 : 0))
            return;
        if (SpawnTracker.isTrue(event.getNpc().getName().equals(strings[constants[1]]) ? 1 : 0))
        {
            trackedBoss = new NpcDeathState(event.getNpc());
        }
        if (SpawnTracker.isTrue(event.getNpc().getName().equals(strings[constants[2]]) ? 1 : 0))
        {
            trackedMinion = new NpcAvailability(event.getNpc());
        }

        if (SpawnTracker.isTrue(event.getNpc().getName().equals(strings[constants[3]]) ? 1 : 0))
        {
            trackedSpawn = new NpcIdleState(event.getNpc());
        }
    }

    // Number of tracked NPCs that have despawned.
    public int getDespawnCount()
    {
        return despawnCount;
    }

    @Inject
    public SpawnTracker(final Client client)
    {
        this.client = client;
    }
}
