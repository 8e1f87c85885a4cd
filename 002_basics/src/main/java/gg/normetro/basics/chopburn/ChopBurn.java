/*
 * Automates one loop of tree chopping and log burning through the game client, as a task whose run
 * method is called again and again. Each call first reads the inventory to decide whether it is in
 * burning mode, then either chops the nearest configured tree or builds and walks a horizontal row
 * of free tiles and lights logs there. The path, the starting tile, the mode flag and two tick
 * stamps are kept in fields across calls, so each call carries on from the last. The static block
 * must fill the integer table before the string table, because the string setup and every static
 * final constant read indexes from it.
 */
package gg.normetro.basics.chopburn;

import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.GameObject;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.Direction;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

@SquireUtil
@TaskDesc(
        name = "Chopping and burning"
)
public class ChopBurn extends Task
{
    /**
     * Injected settings whose tree() supplies both the tree name to chop and the log name to count
     * and burn.
     */
    private final ChopBurnConfig config;

    /**
     * Row of tiles to burn along; null means the next burning call must build a new one.
     */
    private List<WorldPoint> path;
    /**
     * Anchor for path building and tree search, taken from the player's location the first time a
     * path is built and only set while null.
     */
    private WorldPoint startingTile;
    private boolean burning;
    /**
     * Game tick numbers of the last chop attempt and the last fire attempt, used to space out
     * actions.
     */
    private int lastChopTick, lastFmTick;

    static
    {
        // initStrings indexes its array with chopBurnInts entries, so swapping these two calls
        // would hit a null table.
        initInts();
        initStrings();
        LINES = ChopBurn.chopBurnInts[2];
        TINDERBOX = ChopBurn.chopBurnStrings[ChopBurn.chopBurnInts[7]];
        MAX_PATH_LENGTH = ChopBurn.chopBurnInts[4];
        FIRE_NAME = ChopBurn.chopBurnStrings[ChopBurn.chopBurnInts[8]];
        CHOP_ACTION = ChopBurn.chopBurnStrings[ChopBurn.chopBurnInts[6]];


    }

    private static boolean isNotNull(Object value)
    {
        return value != null;
    }

    /**
     * Hashes the key text with MessageDigest, uses the whole digest as the secret key, then
     * Base64-decodes and decrypts the value and reads it as UTF-8; any exception is printed and
     * null is returned.
     */
    private static String decryptWithDigestKey(String encryptedValue, String digestKey)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                MessageDigest.getInstance("")
                             .digest(digestKey.getBytes(StandardCharsets.UTF_8)),
                "");

            Cipher cipher = Cipher.getInstance("");

            cipher.init(chopBurnInts[7], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                                                   .decode(encryptedValue.getBytes(StandardCharsets.UTF_8))),
                              StandardCharsets.UTF_8);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Only EAST picks the largest X; every other direction picks the smallest. get() throws on an
     * empty list, but generate always seeds the list with its start tile.
     */
    private WorldPoint getFurthestIn(Direction direction, List<WorldPoint> tiles)
    {
        if (isSame(direction, Direction.EAST))
        {
            return tiles.stream().max(Comparator.comparingInt(WorldPoint::getX)).get();
        }

        return tiles.stream().min(Comparator.comparingInt(WorldPoint::getX)).get();
    }

    /**
     * Nonzero counts as true; callers turn booleans into 1 or 0 with a ternary before passing them
     * in.
     */
    private static boolean isTrue(int value)
    {
        return value != 0;
    }

    private static boolean isGreater(int a, int b)
    {
        return a > b;
    }

    /**
     * Works like decryptWithDigestKey, except the digest is cut to chopBurnInts[10] bytes to form
     * a DES key.
     */
    private static String decryptDes(String encryptedValue, String desKey)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
                MessageDigest.getInstance("")
                             .digest(desKey.getBytes(StandardCharsets.UTF_8)), chopBurnInts[10]), "DES");

            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(chopBurnInts[7], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                                                   .decode(encryptedValue.getBytes(StandardCharsets.UTF_8))),
                              StandardCharsets.UTF_8);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * A step counts as valid only when no GameObject stands on the target tile and
     * Reachable.canWalk allows the move between the two tiles' collision flags.
     */
    private boolean isValid(WorldPoint source, WorldPoint target, Direction direction)
    {
        int sourceFlag = Reachable.getCollisionFlag(source);
        int targetFlag = Reachable.getCollisionFlag(target);

        if (isZero(TileObjects.getAll(object -> isTrue(object instanceof GameObject ? 1 : 0) && isTrue(object.getWorldLocation()
                                                                                                     .equals(target) ? 1 : 0))
                              .size()) && isTrue(Reachable.canWalk(direction, sourceFlag, targetFlag) ? 1 : 0))
        {
            return chopBurnInts[3] != 0;
        }

        return chopBurnInts[1] != 0;
    }

    private static boolean isNull(Object value)
    {
        return value == null;
    }

    private static boolean isLess(int a, int b)
    {
        return a < b;
    }

    @Inject
    public ChopBurn(ChopBurnConfig config)
    {
        this.config = config;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with a key character. The
     * key index starts at chopBurnInts[1] and wraps with a modulo, so a key shorter than the text
     * repeats.
     */
    private static String xorDecode(String toDecrypt, String key)
    {
        char[] keys = key.toCharArray();
        toDecrypt = new String(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();

        int keyIdx = chopBurnInts[1];
        for (char c : toDecrypt.toCharArray())
        {
            sb.append((char) (c ^ keys[keyIdx % keys.length]));
            keyIdx++;
        }
        return String.valueOf(sb);
    }

    private static boolean isAtLeast(int a, int b)
    {
        return a >= b;
    }

    private static boolean isSame(Object a, Object b)
    {
        return a == b;
    }

    private static boolean isEqual(int a, int b)
    {
        return a == b;
    }

    private static boolean isAtMost(int a, int b)
    {
        return a <= b;
    }

    /**
     * Extends the row by one tile beyond its current end in the given direction. It returns false
     * and leaves the list unchanged when that tile is blocked.
     */
    private boolean grow(List<WorldPoint> tiles, Direction direction)
    {
        WorldPoint source = getFurthestIn(direction, tiles);
        WorldPoint target = translate(source, direction);

        if (isZero(isValid(source, target, direction) ? 1 : 0))
        {
            return chopBurnInts[1] != 0;
        }

        tiles.add(target);
        return chopBurnInts[3] != 0;
    }

    /**
     * Tries several parallel rows, shifted north and south of a start tile that is itself offset
     * by chopBurnInts[0] from startingTile, and keeps the longest one.
     */
    private List<WorldPoint> generate()
    {
        if (isNull(startingTile))
        {
            startingTile = Players.getLocal().getWorldLocation();
        }

        WorldPoint startDown = startingTile.dy(chopBurnInts[0]);
        List<WorldPoint> best = generate(startDown);
        for (int i = chopBurnInts[1]; isLess(i, chopBurnInts[2]); i++)
        {
            WorldPoint up = startDown.dy(i);
            List<WorldPoint> upAlt = generate(up);
            // Only a strictly longer row replaces the current best, so on equal lengths the row
            // found earlier wins, with the row at startDown first.
            if (isGreater(upAlt.size(), best.size()))
            {
                best = upAlt;
            }

            WorldPoint down = startDown.dy(-i);
            List<WorldPoint> downAlt = generate(down);
            if (isGreater(downAlt.size(), best.size()))
            {
                best = downAlt;
            }
        }

        return best;
    }


    /**
     * Returns true only when a tree interaction was sent on this call; waits, walking and burn
     * attempts all return the false-valued table entry.
     */
    public boolean run()
    {
        // A full inventory switches to burning. Otherwise an existing path is dropped and burning
        // is switched off when logs are down to chopBurnInts[6] or fewer on a path shorter than
        // that, or when no logs are left.
        if (isTrue(Inventory.isFull() ? 1 : 0))
        {
            burning = chopBurnInts[3] != 0;
        } else if (isNotNull(path))
        {
            if (isAtMost(Inventory.getCount(config.tree().getLogName()), chopBurnInts[6]) &&
                !isAtLeast(path.size(), chopBurnInts[6]))
            {
                path = null;
                burning = chopBurnInts[1] != 0;
            } else if (isZero(Inventory.getCount(config.tree().getLogName())))
            {
                path = null;
                burning = chopBurnInts[1] != 0;
            }
        } else
        {
            path = null;
            burning = chopBurnInts[1] != 0;
        }

        Player local = Players.getLocal();
        int tickCount = Static.getClient().getTickCount();

        if (isTrue(burning ? 1 : 0))
        {
            if (isNull(path))
            {
                // Building the path uses up this call; walking and lighting start on the next run.
                path = generate();
            } else
            {
                // The easternmost path tile still free of game objects is the next place to stand,
                // so tiles filled by fires drop out as burning goes on.
                Optional<WorldPoint> validTileReachable = getFirstValid(path);

                if (isTrue(validTileReachable.isEmpty() ? 1 : 0))
                {
                    path = null;
                    return chopBurnInts[1] != 0;
                }

                if (isZero(local.getWorldLocation().equals(validTileReachable.get()) ? 1 : 0))
                {
                    // Waits while the player moves instead of sending a new walk order on every
                    // call.
                    if (isTrue(local.isMoving() ? 1 : 0))
                    {
                        return chopBurnInts[1] != 0;
                    }
                    Movement.walkTo(validTileReachable.get());
                } else if (isAtLeast(tickCount - lastFmTick, chopBurnInts[6]))
                {
                    // Uses a log only when the animation equals chopBurnInts[5], the same value
                    // translate uses for the westward step. lastFmTick is updated either way, so
                    // the next attempt waits chopBurnInts[6] ticks.
                    if (isEqual(local.getAnimation(), chopBurnInts[5]))
                    {
                        // Uses the first log on the first inventory item named by string entry
                        // chopBurnInts[1].
                        Inventory.getFirst(config.tree().getLogName())
                                 .useOn(Inventory.getFirst(chopBurnStrings[chopBurnInts[1]]));
                    }
                    lastFmTick = tickCount;
                }
            }
        } else
        {
            // Chopping is throttled: nothing happens until more than chopBurnInts[6] ticks have
            // passed since lastChopTick.
            if (isAtMost(tickCount - lastChopTick, chopBurnInts[6]))
            {
                return chopBurnInts[1] != 0;
            }

            if (isNotNull(local) && isEqual(local.getAnimation(), chopBurnInts[5]))
            {
                // Searches from the fixed starting tile when one exists, so trees are picked near
                // the burning area rather than near wherever the player has walked.
                WorldPoint startingGrid = isNull(startingTile) ? local.getWorldLocation() : startingTile;
                TileObject pickTree = TileObjects.getNearest(startingGrid, config.tree().getTreeName());

                if (isNotNull(pickTree))
                {
                    pickTree.interact(chopBurnStrings[chopBurnInts[3]]);
                    lastChopTick = tickCount;
                    return chopBurnInts[3] != 0;
                }
            } else
            {
                if (isNotNull(local))
                {
                    // While the animation differs from chopBurnInts[5], the stamp keeps moving
                    // forward, so the throttle above restarts its count on every such call.
                    lastChopTick = tickCount;
                }
            }
        }

        return chopBurnInts[1] != 0;
    }

    /**
     * Each slot is filled from one of the three decoders. The slots are picked by chopBurnInts
     * entries, so the array size in entry 9 must exceed every index used.
     */
    private static void initStrings()
    {
        chopBurnStrings = new String[chopBurnInts[9]];
        chopBurnStrings[chopBurnInts[1]] = decryptWithDigestKey("", "");
        chopBurnStrings[chopBurnInts[3]] = xorDecode("", "");
        chopBurnStrings[chopBurnInts[7]] = decryptDes("", "");
        chopBurnStrings[chopBurnInts[8]] = xorDecode("", "");
        chopBurnStrings[chopBurnInts[6]] = xorDecode("", "");
    }

    /**
     * Holds the index and value table that every other part of the class reads instead of
     * literals. Entries 3 and 5 are a length and its negation, which translate uses as opposite
     * steps along X.
     */
    private static void initInts()
    {
        chopBurnInts = new int[11];
        chopBurnInts[0] = -"   ".length();
        chopBurnInts[1] = ("  ".length() ^ (0xCB ^ 0x98)) & ("   ".length() ^ (0xFB ^ 0xA9) ^ -" ".length());
        chopBurnInts[2] = 0xA3 ^ 0xA5;
        chopBurnInts[3] = " ".length();
        chopBurnInts[4] = 0xAC ^ 0xC1 ^ (0xC ^ 0x75);
        chopBurnInts[5] = -" ".length();
        chopBurnInts[6] = 0x89 ^ 0x8D;
        chopBurnInts[7] = "  ".length();
        chopBurnInts[8] = "   ".length();
        chopBurnInts[9] = 0xE ^ 0x48 ^ (0x4C ^ 0xF);
        chopBurnInts[10] = 132 + 91 - 178 + 109 ^ 10 + 26 - -68 + 42;
    }

    /**
     * Keeps only the tiles with no GameObject on them and picks the one with the largest X. The
     * result is empty once every tile is taken.
     */
    private Optional<WorldPoint> getFirstValid(List<WorldPoint> path)
    {
        return path.stream().filter(tile ->
                                             isZero(TileObjects.getAll(object -> isTrue(object instanceof GameObject ? 1 : 0) && isTrue(object.getWorldLocation()
                                                                                                                                      .equals(tile) ? 1 : 0))
                                                               .size())).max(Comparator.comparingInt(WorldPoint::getX));
    }

    /**
     * EAST moves X by chopBurnInts[3]; any other direction moves it by chopBurnInts[5], its
     * negation.
     */
    private WorldPoint translate(WorldPoint source, Direction direction)
    {
        if (isSame(direction, Direction.EAST))
        {
            return source.dx(chopBurnInts[3]);
        }
        return source.dx(chopBurnInts[5]);
    }

    /**
     * The row length is capped by both the log count and MAX_PATH_LENGTH, giving one tile per log.
     * When that cap is 1 or less, the loop never runs and only the start tile is returned.
     */
    private List<WorldPoint> generate(WorldPoint start)
    {
        List<WorldPoint> tiles = new ArrayList<>();
        tiles.add(start);

        int maxLength = Math.min(Inventory.getCount(config.tree().getLogName()), MAX_PATH_LENGTH);

        // Because || stops at the first true result, east is tried only after a westward step
        // fails. The row therefore grows west until blocked and then east.
        while (isLess(tiles.size(), maxLength))
        {
            // keep growing while either side can still be extended
            if (!isZero(grow(tiles, Direction.WEST) ? 1 : 0) || !isZero(grow(tiles, Direction.EAST) ? 1 : 0))
            {
                continue;
            }
            break;
        }

        return tiles;
    }

    /**
     * Filled by initInts in the static block; it must be ready before any other static setup runs.
     */
    private static int[] chopBurnInts;
    private static final int MAX_PATH_LENGTH;
    private static final int LINES;
    private static final String TINDERBOX;
    private static final String FIRE_NAME;
    private static final String CHOP_ACTION;
    /**
     * Filled by initStrings; run reads the tinderbox-side item name and the chop action from it
     * directly.
     */
    private static String[] chopBurnStrings;
}
