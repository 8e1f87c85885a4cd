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
    private static String[] machineGsPrayers;
    // Numeric constants (ids, indices, sizes)
    private static int[] lut;

    static {
        initConstants();
        initStrings();
    }

    @Getter
    private final List<WorldPoint> trackedPoints = new ArrayList<>();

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

    private boolean skipNextPlacement;
    private boolean placing;

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{CannonReloadTask.class, CannonRepairTask.class};
    }

    @Override
    protected void onStart() {
        clientThread.invoke(() -> ammoCount = client.getVarpValue(lut[2]));
    }

    @Override
    protected void onStop() {
        cannonSet = false;
        cannonWorld = -1;
        cannonArea = null;
        ammoCount = 0;
    }

    @Subscribe
    public void onMenuOptionClicked(MenuOptionClicked e) {
        if (!(cannonArea == null && (e.getId() == lut[8] || e.getId() == lut[9]))) {
            return;
        }

        if (e.getMenuAction() == MenuAction.WIDGET_TARGET_ON_GAME_OBJECT && client.getSelectedWidget().getId() == WidgetInfo.INVENTORY.getId()) {
            int selectedId = client.getSelectedWidget().getItemId();
            if (selectedId != lut[3] && selectedId != lut[10]) {
                return;
            }
        } else if (e.getMenuAction() != MenuAction.GAME_OBJECT_FIRST_OPTION) {
            return;
        }

        pendingCannonPoint = WorldPoint.fromScene(client, e.getParam0(), e.getParam1(), client.getPlane());
    }

    @Subscribe
    public void onGameObjectSpawned(GameObjectSpawned e) {
        GameObject gameObject = e.getGameObject();
        Player local = client.getLocalPlayer();
        if (((gameObject.getId() == lut[5] || gameObject.getId() == lut[6])) && !cannonSet
                && local.getWorldLocation().distanceTo(gameObject.getWorldLocation()) <= lut[3]
                && local.getAnimation() == lut[7]) {
            cannonArea = areaAround(gameObject.getWorldLocation());
            cannonWorld = client.getWorld();
            cannon = gameObject;
        }
    }

    @Subscribe
    public void onVarbitChanged(VarbitChanged e) {
        if (e.getVarpId() == lut[2]) {
            ammoCount = e.getValue();
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage e) {
        if (e.getType() != ChatMessageType.SPAM && e.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }

        if (e.getMessage().equals(machineGsPrayers[0])) {
            cannonSet = true;
            skipNextPlacement = true;
        } else if (e.getMessage().contains(machineGsPrayers[1]) || e.getMessage().contains(machineGsPrayers[3])
                   || e.getMessage().contains(machineGsPrayers[2])) {
            cannonSet = false;
            cannonArea = null;
        } else if (e.getMessage().startsWith(machineGsPrayers[4])) {
            if (cannonArea == null && pendingCannonPoint != null) {
                if (skipNextPlacement) {
                    skipNextPlacement = false;
                } else {
                    LocalPoint localPoint = LocalPoint.fromWorld(client, pendingCannonPoint);

                    if (localPoint != null) {
                        Tile[][][] tiles = client.getScene().getTiles();
                        GameObject[] gameObjects = tiles[client.getPlane()][localPoint.getSceneX()][localPoint.getSceneY()]
                                .getGameObjects();

                        if (gameObjects.length > 0) {
                            if (client.getLocalPlayer().getWorldLocation().distanceTo(gameObjects[0]
                                    .getWorldLocation()) <= lut[3]) {
                                cannonSet = true;
                                cannonWorld = client.getWorld();
                                cannon = gameObjects[0];
                                cannonArea = areaAround(cannon.getWorldLocation());
                            }
                        }
                    }
                }

                pendingCannonPoint = null;
            }
            placing = false;
        } else if (e.getMessage().equals(machineGsPrayers[5]) || e.getMessage().equals(machineGsPrayers[6])) {
            pendingCannonPoint = null;
        }
    }

    private static String decryptCipher(String str, String key) {
        try {
            Key k = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(lut[3], k);

            return new String(cipher.doFinal(Base64.getDecoder().decode(str
                    .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decodeXor(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = lut[4];

        for (char c : str.toCharArray()) {
            c ^= keyChars[j % keyChars.length];
            sb.append(c);
            j++;
        }

        return sb.toString();
    }

    // 3x3 area centred on the given point
    private static WorldArea areaAround(WorldPoint wp) {
        return new WorldArea(wp.getX() - lut[1], wp.getY() - lut[1], lut[2], lut[2], wp.getPlane());
    }

    private static String decryptDes(String str, String key) {
        try {
            Key k = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), lut[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(lut[3], k);

            return new String(cipher.doFinal(Base64.getDecoder().decode(str
                    .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        lut = new int[14];
        lut[0] = -1;
        lut[1] = 1;
        lut[2] = 3;
        lut[3] = 2;
        lut[4] = 0;
        lut[5] = 7;
        lut[6] = 43029;
        lut[7] = 827;
        lut[8] = 6;
        lut[9] = 43027;
        lut[10] = 21728;
        lut[11] = 4;
        lut[12] = 5;
        lut[13] = 8;
    }

    private static void initStrings() {
        machineGsPrayers = new String[lut[5]];
        machineGsPrayers[lut[4]] = decryptDes("", "");
        machineGsPrayers[lut[1]] = decryptCipher("", "");
        machineGsPrayers[lut[3]] = decryptDes("",
                "");
        machineGsPrayers[lut[2]] = decryptCipher("", "");
        machineGsPrayers[lut[11]] = decryptCipher("",
                "");
        machineGsPrayers[lut[12]] = decodeXor("",
                "");
        machineGsPrayers[lut[8]] = decodeXor("",
                "");
    }
}
