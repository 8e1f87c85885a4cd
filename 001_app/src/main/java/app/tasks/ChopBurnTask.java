/*
 * Alternates between chopping trees and lighting logs along a row of tiles, making one decision
 * per run call. A full inventory switches to burning. findBestRoute then picks the longest
 * walkable, object-free row of tiles in x near an anchor tile. Each later call walks to the
 * eastmost tile of that row that is still free of game objects, and uses a log on the item named
 * by stringConstants[0]. Chopping resumes when the logs run out, when no free tile is left, or
 * earlier when few logs remain and the row is short. State between calls lives in burning,
 * targetPoints, anchorPoint and two tick stamps, which space actions by game ticks.
 */
package app.tasks;

import gg.normetro.basics.chopburn.ChopBurnConfig;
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
import net.runelite.api.Item;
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

@TaskDesc(name = "Chopping and burning")
@SquireUtil
public class ChopBurnTask extends Task {
	/**
	 * Filled by initIntConstants. Entries serve as indices, limits and tile offsets, and as 0 or 1
	 * for false or true.
	 */
	private static int[] intConstants;
	private static String[] stringConstants;
	private static final String encodedStrB;
	private static final String encodedStrC;
	private static final String encodedStrA;
	private static final int spareInt;
	private final ChopBurnConfig config;
	private static final int itemCap;
	/**
	 * Tick of the last attempt to use a log while burning. Attempts are at least four ticks apart.
	 */
	private int lastUseTick;
	/**
	 * The row to burn on. When it is null during burning, the next call computes a new row.
	 */
	private List<WorldPoint> targetPoints;
	private boolean burning;
	/**
	 * Centre for the route and tree searches. It is set from the player's tile on the first route
	 * search and is kept after that.
	 */
	private WorldPoint anchorPoint;
	/**
	 * Tick when the player was last seen busy, or when a tree was last clicked.
	 */
	private int lastIdleTick;

	static {
		// Both tables are filled before the static fields below read them by index.
		initIntConstants();
		initStringConstants();
		spareInt = intConstants[2];
		encodedStrA = stringConstants[intConstants[7]];
		encodedStrC = stringConstants[intConstants[8]];
		itemCap = intConstants[4];
		encodedStrB = stringConstants[intConstants[6]];
	}

	@Inject
	public ChopBurnTask(ChopBurnConfig config) {
		this.config = config;
	}

	@Override
	public boolean run() {
		// A full inventory switches to burning; running out of logs switches back to chopping
		if (isNonZero(Inventory.isFull() ? 1 : 0)) {
			burning = intConstants[3] != 0;
		} else if (isNotNull(targetPoints)) {
			// A row in progress is kept while more than four logs remain or it has four or more
			// tiles, and is then dropped only at zero logs. For example, three logs on a two-tile
			// row drop it at once, while three logs on a six-tile row keep burning until none
			// remain.
			if (!isAtMost(Inventory.getCount(new String[] { config.tree().getLogName() }), intConstants[6])
					|| isAtLeast(targetPoints.size(), intConstants[6])) {
				if (isZero(Inventory.getCount(new String[] { config.tree().getLogName() }))) {
					targetPoints = null;
					burning = intConstants[1] != 0;
				}
			} else {
				targetPoints = null;
				burning = intConstants[1] != 0;
			}
		} else {
			// With no row and room in the inventory, the task chops.
			targetPoints = null;
			burning = intConstants[1] != 0;
		}

		Player me = Players.getLocal();
		// All pacing in this method is counted in game ticks from the client.
		int currentTick = Static.getClient().getTickCount();

		if (isNonZero(burning ? 1 : 0)) {
			if (isNull(targetPoints)) {
				// Computing the row uses the whole call, so walking starts on the next call.
				targetPoints = findBestRoute();
			} else {
				Optional<WorldPoint> targetOpt = findEastmostTarget(targetPoints);
				// With no free tile, the row is dropped. Unless the inventory is still full, the
				// next call switches back to chopping.
				if (isNonZero(targetOpt.isEmpty() ? 1 : 0)) {
					targetPoints = null;
					return intConstants[1] != 0;
				}

				WorldPoint targetLocation = targetOpt.get();

				if (isZero(me.getWorldLocation().equals(targetLocation) ? 1 : 0)) {
					// No new walk is issued while the player is already moving.
					if (isNonZero(me.isMoving() ? 1 : 0)) {
						return intConstants[1] != 0;
					}
					Movement.walkTo(targetLocation);
				} else if (isAtLeast(currentTick - lastUseTick, intConstants[6])) {
					if (isEqual(me.getAnimation(), intConstants[5])) {
						Item logItem = Inventory.getFirst(new String[] { config.tree().getLogName() });
						logItem.useOn(Inventory.getFirst(new String[] { stringConstants[intConstants[1]] }));
					}
					lastUseTick = currentTick;
				}
			}
		} else {
			// For example, a busy animation seen at tick 100 means the earliest tree click comes
			// at tick 105.
			if (isAtMost(currentTick - lastIdleTick, intConstants[6])) {
				return intConstants[1] != 0;
			}

			if (isNotNull(me) && isEqual(me.getAnimation(), intConstants[5])) {
				// Once an anchor exists, trees are searched nearest to it rather than to the
				// player.
				WorldPoint searchPoint = isNull(anchorPoint) ? me.getWorldLocation() : anchorPoint;
				TileObject nearestTree = TileObjects.getNearest(searchPoint, new String[] { config.tree().getTreeName() });
				if (isNotNull(nearestTree)) {
					nearestTree.interact(stringConstants[intConstants[3]]);
					lastIdleTick = currentTick;
					// Only a tree click returns true; every other chopping path returns false.
					return intConstants[3] != 0;
				}
			} else if (isNotNull(me)) {
				// Any non-idle animation restarts the four-tick idle wait.
				lastIdleTick = currentTick;
			}
		}

		return intConstants[1] != 0;
	}

	// Picks the easternmost point of the line that has no game object on it yet
	private Optional<WorldPoint> findEastmostTarget(List<WorldPoint> targets) {
		// A tile is free when TileObjects.getAll finds no GameObject on it. Among free tiles the
		// largest X wins, and an empty Optional means every tile is taken.
		return targets.stream().filter(point -> {
			boolean free;
			if (isZero(TileObjects.getAll(obj -> {
				boolean matches;
				if (isNonZero(obj instanceof GameObject ? 1 : 0)) {
					matches = obj.getWorldLocation().equals(point);
				} else {
					matches = intConstants[1] != 0;
				}
				return (matches ? 1 : 0) != 0;
			}).size())) {
				free = intConstants[3] != 0;
			} else {
				free = intConstants[1] != 0;
			}
			return (free ? 1 : 0) != 0;
		}).max(Comparator.comparingInt(WorldPoint::getX));
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isGreater(int value, int limit) {
		return value > limit;
	}

	// Grows a horizontal line of walkable tiles, west first, up to the log count
	private List<WorldPoint> collectLine(WorldPoint anchor) {
		// The anchor tile is added without the checks extendLine applies. maxSize is the log count
		// capped at 20, so 7 logs stop the row at 7 tiles, and 0 or 1 logs leave the anchor alone.
		List<WorldPoint> line = new ArrayList<WorldPoint>();
		line.add(anchor);
		int maxSize = Math.min(Inventory.getCount(new String[] { config.tree().getLogName() }), intConstants[4]);
		// Each round grows the row west if it can, otherwise east, and stops when both ends are
		// blocked. For example, with the anchor at x=10 and x=8 blocked, the row adds x=9, then
		// x=11, x=12 and so on.
		while (isLess(line.size(), maxSize)) {
			if (isZero(extendLine(line, Direction.WEST) ? 1 : 0))
				if (isZero(extendLine(line, Direction.EAST) ? 1 : 0))
					break;
		}
		return line;
	}

	private static boolean isAtLeast(int value, int limit) {
		return value >= limit;
	}

	private static boolean isSameRef(Object first, Object second) {
		return first == second;
	}

	/**
	 * Only EAST picks the largest X; every other direction picks the smallest. get() needs a
	 * non-empty list, which collectLine ensures by starting with the anchor.
	 */
	private WorldPoint extremePoint(Direction dir, List<WorldPoint> points) {
		if (isSameRef(dir, Direction.EAST)) {
			return points.stream().max(Comparator.comparingInt(WorldPoint::getX)).get();
		} else {
			return points.stream().min(Comparator.comparingInt(WorldPoint::getX)).get();
		}
	}

	// Tries rows around the anchor and keeps the longest line found
	private List<WorldPoint> findBestRoute() {
		if (isNull(anchorPoint)) {
			anchorPoint = Players.getLocal().getWorldLocation();
		}
		// Rows start three tiles down in y from the anchor, then try offsets 1 to 5 on both sides,
		// covering anchor y-8 to y+2, eleven rows in all. A row replaces the best only when
		// strictly longer, so ties keep the earlier row.
		WorldPoint startPoint = anchorPoint.dy(intConstants[0]);
		List<WorldPoint> bestLine = collectLine(startPoint);
		for (int offset = intConstants[1]; isLess(offset, intConstants[2]); offset++) {
			List<WorldPoint> upLine = collectLine(startPoint.dy(offset));
			if (isGreater(upLine.size(), bestLine.size())) {
				bestLine = upLine;
			}
			List<WorldPoint> downLine = collectLine(startPoint.dy(-offset));
			if (isGreater(downLine.size(), bestLine.size())) {
				bestLine = downLine;
			}
		}
		return bestLine;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	/**
	 * Adds the tile one step past the row's end in dir when canStep allows it, and reports whether
	 * the row grew.
	 */
	private boolean extendLine(List<WorldPoint> points, Direction dir) {
		WorldPoint tip = extremePoint(dir, points);
		WorldPoint nextTile = shiftPoint(tip, dir);
		if (isZero(canStep(tip, nextTile, dir) ? 1 : 0)) {
			return intConstants[1] != 0;
		}
		points.add(nextTile);
		return intConstants[3] != 0;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	/**
	 * EAST moves one tile with dx +1; any other direction moves one tile with dx -1.
	 */
	private WorldPoint shiftPoint(WorldPoint src, Direction dir) {
		if (isSameRef(dir, Direction.EAST)) {
			return src.dx(intConstants[3]);
		} else {
			return src.dx(intConstants[5]);
		}
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[9]];
		stringConstants[intConstants[1]] = decryptDes("", "");
		stringConstants[intConstants[3]] = decryptDes("", "");
		stringConstants[intConstants[7]] = decodeXorString("", "");
		stringConstants[intConstants[8]] = decodeXorString("", "");
		stringConstants[intConstants[6]] = decodeXorString("", "");
	}

	private static boolean isEqual(int first, int second) {
		return first == second;
	}

	private static boolean isLess(int value, int limit) {
		return value < limit;
	}

	// A tile is usable when no game object stands on it and it can be walked to
	private boolean canStep(WorldPoint from, WorldPoint to, Direction dir) {
		// Reachable.canWalk judges the move from the collision flags of both tiles, and the
		// destination must also hold no GameObject.
		int fromFlag = Reachable.getCollisionFlag(from);
		int toFlag = Reachable.getCollisionFlag(to);
		return isZero(TileObjects.getAll(obj -> {
			boolean matches;
			if (isNonZero(obj instanceof GameObject ? 1 : 0)) {
				matches = obj.getWorldLocation().equals(to);
			} else {
				matches = intConstants[1] != 0;
			}
			return (matches ? 1 : 0) != 0;
		}).size()) && isNonZero(Reachable.canWalk(dir, fromFlag, toFlag) ? 1 : 0);
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static void initIntConstants() {
		intConstants = new int[11];
		intConstants[0] = -3;
		intConstants[1] = 0;
		intConstants[2] = 6;
		intConstants[3] = 1;
		intConstants[4] = 20;
		intConstants[5] = -1;
		intConstants[6] = 4;
		intConstants[7] = 2;
		intConstants[8] = 3;
		intConstants[9] = 5;
		intConstants[10] = 8;
	}

	private static boolean isAtMost(int value, int limit) {
		return value <= limit;
	}

	/**
	 * Hashes the key with the named digest and keeps the first 8 bytes as a DES key. It then
	 * decrypts the Base64 input in mode 2 (Cipher.DECRYPT_MODE) into UTF-8 text. Any exception
	 * prints its stack trace and yields null.
	 */
	private static String decryptDes(String encrypted, String key) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(keyBytes, intConstants[10]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[7], secretKey);
			byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
			byte[] decrypted = cipher.doFinal(decoded);
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Base64-decodes the input to UTF-8 text, then XORs each character with the key character at
	 * the same index modulo the key length. For example, with a three-character key, the fifth
	 * character uses the key's second character.
	 */
	private static String decodeXorString(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decoded = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIdx = intConstants[1];
		char[] encodedChars = encoded.toCharArray();
		for (int i = intConstants[1]; isLess(i, encodedChars.length); i = i + 1) {
			char c = encodedChars[i];
			decoded.append((char) (c ^ keyChars[keyIdx % keyChars.length]));
			keyIdx = keyIdx + 1;
		}
		return String.valueOf(decoded);
	}
}
