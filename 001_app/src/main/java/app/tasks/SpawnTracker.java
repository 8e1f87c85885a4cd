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

    private static boolean isNotNull(final Object value)
    {
        if (value != null)
        {
            return true;
        }
        return false;
    }

    private static String decryptDesKeyed(final String encoded, final String key)
    {
        try
        {
            // Key is the digest of the key text, cut to the DES key length
            final MessageDigest sha = MessageDigest.getInstance("");
            final byte[] keyBytes = Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]);

            final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);

            final byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (final Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(final String encoded, final String key)
    {
        try
        {
            // Key is the full digest of the key text
            final MessageDigest sha = MessageDigest.getInstance("");
            final byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));

            final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], keySpec);

            final byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (final Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptXor(String encoded, final String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
            StandardCharsets.UTF_8);
        final StringBuilder decrypted = new StringBuilder();

        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = constants[0];
        while (SpawnTracker.isLessThan(index, length))
        {
            final char c = chars[index];
            decrypted.append((char) (c ^ keyChars[keyIndex % keyChars.length]));

            ++keyIndex;
            ++index;
        }

        return String.valueOf(decrypted);
    }

    private static boolean isZero(final int value)
    {
        if (value == 0)
        {
            return true;
        }
        return false;
    }

    private static boolean isNonZero(final int value)
    {
        if (value != 0)
        {
            return true;
        }
        return false;
    }

    private static boolean isLessThan(final int value, final int limit)
    {
        if (value < limit)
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
        if (SpawnTracker.isNonZero(event.getNpc().getName().equals(strings[constants[5]]) ? 1 : 0))
        {
            trackedBoss = null;
            despawnCount += constants[1];
        }
        if (SpawnTracker.isNonZero(event.getNpc().getName().equals(strings[constants[6]]) ? 1 : 0))
        {
            trackedMinion = null;
            despawnCount += constants[1];
        }

        if (SpawnTracker.isNonZero(event.getNpc().getName().equals(strings[constants[7]]) ? 1 : 0))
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
                && SpawnTracker.isNonZero(trackedSpawn.isAnimating() ? 1 : 0);
    }

    public boolean isTrackedMinionActive()
    {
        return SpawnTracker.isNotNull(trackedMinion)
                && SpawnTracker.isNonZero(trackedMinion.isAnimating() ? 1 : 0);
    }

    public boolean isTrackedBossActive()
    {
        return SpawnTracker.isNotNull(trackedBoss)
                && SpawnTracker.isNonZero(trackedBoss.isAnimating() ? 1 : 0);
    }

    // True if any tracked NPC is present and active.
    public boolean isAnyTrackedActive()
    {
        if (!(SpawnTracker.isNotNull(trackedBoss)
                && !SpawnTracker.isZero(trackedBoss.isAnimating() ? 1 : 0)
                || SpawnTracker.isNotNull(trackedMinion)
                        && !SpawnTracker.isZero(trackedMinion.isAnimating() ? 1 : 0)
                || SpawnTracker.isNotNull(trackedSpawn)
                        && SpawnTracker.isNonZero(trackedSpawn.isAnimating() ? 1 : 0)))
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
        if (SpawnTracker.isNonZero(event.getNpc().getName().equals(strings[constants[1]]) ? 1 : 0))
        {
            trackedBoss = new NpcDeathState(event.getNpc());
        }
        if (SpawnTracker.isNonZero(event.getNpc().getName().equals(strings[constants[2]]) ? 1 : 0))
        {
            trackedMinion = new NpcAvailability(event.getNpc());
        }

        if (SpawnTracker.isNonZero(event.getNpc().getName().equals(strings[constants[3]]) ? 1 : 0))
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
