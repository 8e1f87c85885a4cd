/*
 * Tracks the player's cannon for the reload and repair tasks this plugin registers: its area,
 * world, game object and ammo count. A click on a matching object, or a matching item used on it,
 * records the clicked tile. A later game message starting with strings[4] confirms the placement
 * by looking up the object on that tile. A matching object spawning next to the animating player
 * also records it. Other chat messages mark the cannon set or cleared, and varp changes keep
 * ammoCount current. Static tables of numbers and message texts are built once at class load and
 * read by the handlers.
 */
package gg.normetro.basics.combat.Cannon;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.MenuAction;
import net.runelite.api.Player;
import net.runelite.api.Tile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.VarbitChanged;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;

import app.tasks.CannonReloadTask;
import app.tasks.CannonRepairTask;

@PluginDescriptor(
        name = "Squire Cannon Reloader",
        description = "Reloads cannon when it runs out of ammo",
        enabledByDefault = false
)
@SquireUtil
public class CannonReloader extends SquirePlugin {
    // Chat messages decoded at class load
    private static String[] strings;
    // Numeric constants (ids, indices, sizes)
    private static int[] constants;

    static {
        // initConstants has to run first, because initStrings sizes its array with constants[5]
        // and the decoders read constants[3], constants[4] and constants[13].
        initConstants();
        initStrings();
    }

    @Getter
    private final List<WorldPoint> trackedPoints = new ArrayList<>();

    /**
     * -1 means no world is recorded; onStop restores it.
     */
    @Getter
    private int cannonWorld = -1;

    // Tile of the last clicked cannon part, checked when the placement message arrives
    private WorldPoint pendingCannonPoint;
    @Getter
    private WorldArea cannonArea;
    @Getter
    private GameObject cannon;
    @Getter
    private int ammoCount;
    @Getter
    private boolean cannonSet;

    @Inject
    private Client client;
    @Inject
    private ClientThread clientThread;

    /**
     * Set by the strings[0] message, which already marks the cannon set, so the next placement
     * message skips the tile lookup.
     */
    private boolean skipNextPlacement;
    private boolean placing;

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{CannonReloadTask.class, CannonRepairTask.class};
    }

    @Override
    protected void onStart() {
        // Runs on the client thread, where RuneLite client state is read; onVarbitChanged keeps
        // the value current afterwards.
        clientThread.invoke(() -> ammoCount = client.getVarpValue(constants[2]));
    }

    @Override
    protected void onStop() {
        // Clears tracking so a restarted plugin begins with no cannon; ammoCount is re-read by
        // onStart.
        cannonSet = false;
        cannonWorld = -1;
        cannonArea = null;
        ammoCount = 0;
    }

    @Subscribe
    public void onMenuOptionClicked(MenuOptionClicked e) {
        // Proceeds only while no cannon area is known and the clicked id is constants[8] or
        // constants[9] (6 or 43027).
        if (!(cannonArea == null && (e.getId() == constants[8] || e.getId() == constants[9]))) {
            return;
        }

        // An inventory item used on the object counts only for item id constants[3] or
        // constants[10]; without a used item, only the object's first option counts.
        if (e.getMenuAction() == MenuAction.WIDGET_TARGET_ON_GAME_OBJECT && client.getSelectedWidget().getId() == WidgetInfo.INVENTORY.getId()) {
            int selectedId = client.getSelectedWidget().getItemId();
            if (selectedId != constants[3] && selectedId != constants[10]) {
                return;
            }
        } else if (e.getMenuAction() != MenuAction.GAME_OBJECT_FIRST_OPTION) {
            return;
        }

        // Param0 and param1 carry the scene coordinates, turned into a world point on the current
        // plane and held until a placement message or strings[5]/strings[6] clears it.
        pendingCannonPoint = WorldPoint.fromScene(client, e.getParam0(), e.getParam1(), client.getPlane());
    }

    @Subscribe
    public void onGameObjectSpawned(GameObjectSpawned e) {
        GameObject gameObject = e.getGameObject();
        Player local = client.getLocalPlayer();
        // Needs id 7 or 43029, no cannon set yet, a distance of at most 2 tiles and player
        // animation 827; it records area, world and object but leaves cannonSet to the chat
        // handler.
        if (((gameObject.getId() == constants[5] || gameObject.getId() == constants[6])) && !cannonSet
                && local.getWorldLocation().distanceTo(gameObject.getWorldLocation()) <= constants[3]
                && local.getAnimation() == constants[7]) {
            cannonArea = areaAround(gameObject.getWorldLocation());
            cannonWorld = client.getWorld();
            cannon = gameObject;
        }
    }

    @Subscribe
    public void onVarbitChanged(VarbitChanged e) {
        // Same varp that onStart reads (constants[2]), so ammoCount follows each change.
        if (e.getVarpId() == constants[2]) {
            ammoCount = e.getValue();
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage e) {
        if (e.getType() != ChatMessageType.SPAM && e.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }

        // An exact match marks the cannon set and arms skipNextPlacement for the next placement
        // message.
        if (e.getMessage().equals(strings[0])) {
            cannonSet = true;
            skipNextPlacement = true;
        } else if (e.getMessage().contains(strings[1]) || e.getMessage().contains(strings[3])
                   || e.getMessage().contains(strings[2])) {
            // Any of the three fragments clears the set flag and the area, which also lets
            // onMenuOptionClicked record clicks again, since it requires cannonArea to be null.
            cannonSet = false;
            cannonArea = null;
        } else if (e.getMessage().startsWith(strings[4])) {
            if (cannonArea == null && pendingCannonPoint != null) {
                if (skipNextPlacement) {
                    skipNextPlacement = false;
                } else {
                    LocalPoint localPoint = LocalPoint.fromWorld(client, pendingCannonPoint);

                    // LocalPoint.fromWorld gives null for a tile outside the loaded scene; then
                    // nothing is recorded, but the pending point is still cleared.
                    if (localPoint != null) {
                        Tile[][][] tiles = client.getScene().getTiles();
                        GameObject[] gameObjects = tiles[client.getPlane()][localPoint.getSceneX()][localPoint.getSceneY()]
                                .getGameObjects();

                        // Only the first game object on the tile is checked, and it must lie
                        // within constants[3], i.e. 2 tiles, of the player.
                        if (gameObjects.length > 0) {
                            if (client.getLocalPlayer().getWorldLocation().distanceTo(gameObjects[0]
                                    .getWorldLocation()) <= constants[3]) {
                                cannonSet = true;
                                cannonWorld = client.getWorld();
                                cannon = gameObjects[0];
                                cannonArea = areaAround(cannon.getWorldLocation());
                            }
                        }
                    }
                }

                // Cleared after each attempt, skipped ones included, so one recorded click
                // confirms at most one placement.
                pendingCannonPoint = null;
            }
            placing = false;
        } else if (e.getMessage().equals(strings[5]) || e.getMessage().equals(strings[6])) {
            // Either exact message drops the recorded click without touching cannon state.
            pendingCannonPoint = null;
        }
    }

    private static String decryptCipher(String encoded, String key) {
        try {
            Key keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");

            Cipher cipher = Cipher.getInstance("");
            // Mode constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[3], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded
                    .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure is printed and returns null, which initStrings then stores as that
            // message text.
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex starts at constants[4], which is 0, so with a three-character key the fourth
        // decoded character is XORed with keyChars[0] again.
        int keyIndex = constants[4];

        for (char c : encoded.toCharArray()) {
            c ^= keyChars[keyIndex % keyChars.length];
            sb.append(c);
            keyIndex++;
        }

        return sb.toString();
    }

    // 3x3 area centred on the given point
    private static WorldArea areaAround(WorldPoint center) {
        // Corner is one tile down-left and size is 3 by 3, so a centre of (3200, 3200) covers x
        // and y 3199 to 3201.
        return new WorldArea(center.getX() - constants[1], center.getY() - constants[1], constants[2], constants[2], center.getPlane());
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // The digest is cut to constants[13], i.e. 8 bytes, the key length DES takes;
            // Arrays.copyOf would pad a shorter digest with zeros.
            Key keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded
                    .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        // Several values serve more than one role, for example constants[3] = 2 is a tile
        // distance, a cipher mode, an item id and an array index.
        constants = new int[14];
        constants[0] = -1;
        constants[1] = 1;
        constants[2] = 3;
        constants[3] = 2;
        constants[4] = 0;
        constants[5] = 7;
        constants[6] = 43029;
        constants[7] = 827;
        constants[8] = 6;
        constants[9] = 43027;
        constants[10] = 21728;
        constants[11] = 4;
        constants[12] = 5;
        constants[13] = 8;
    }

    private static void initStrings() {
        // constants[5] = 7 sizes the table, and the seven assignments below fill indices 0 to 6,
        // with constants[8] = 6 as the last index.
        strings = new String[constants[5]];
        strings[constants[4]] = decryptDes("", "");
        strings[constants[1]] = decryptCipher("", "");
        strings[constants[3]] = decryptDes("",
                "");
        strings[constants[2]] = decryptCipher("", "");
        strings[constants[11]] = decryptCipher("",
                "");
        strings[constants[12]] = decodeXor("",
                "");
        strings[constants[8]] = decodeXor("",
                "");
    }
}
