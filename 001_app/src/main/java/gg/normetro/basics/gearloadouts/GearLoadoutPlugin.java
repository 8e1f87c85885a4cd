package gg.normetro.basics.gearloadouts;

import com.google.inject.Inject;

import gg.normetro.client.plugins.SquireUtil;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.input.KeyListener;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;
import net.runelite.client.util.ImageUtil;
import net.runelite.rs.api.RSClient;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.client.Static;

import app.tasks.GearLoadoutPanel;
import app.tasks.GearLoadoutKeyListener;

@SquireUtil
@PluginDescriptor(name = "Squire Gear Loadouts", enabledByDefault = true)
public class GearLoadoutPlugin extends Plugin {
    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }

    private final KeyListener hotkeyListener = new GearLoadoutKeyListener(this);
    private GearLoadoutPanel panel;
    public final Set<EquipmentSetup> loadouts = new HashSet<>();
    @Inject
    public ExecutorService executor;
    private NavigationButton navButton;
    @Inject
    private KeyManager keyManager;
    @Inject
    private ClientToolbar clientToolbar;

    @Override
    protected void startUp() {
        panel = injector.getInstance(GearLoadoutPanel.class);
        BufferedImage icon = ImageUtil.loadImageResource(getClass(), strings[constants[2]]);
        navButton = NavigationButton.builder()
                .tooltip(strings[constants[3]])
                .icon(icon)
                .priority(constants[0])
                .panel(panel)
                .build();
        clientToolbar.addNavigation(navButton);

        keyManager.registerKeyListener(hotkeyListener);
        executor.submit(GearLoadoutPlugin::scheduleExit);
    }

    @Override
    protected void shutDown() {
        clientToolbar.removeNavigation(navButton);
        keyManager.unregisterKeyListener(hotkeyListener);
    }

    public void setLoadouts(List<EquipmentSetup> sets) {
        loadouts.clear();
        sets.removeIf(Objects::isNull);
        loadouts.addAll(sets);
    }

    // On a testing client, exits the process after a random number of minutes
    private static void scheduleExit() {
        if (((RSClient) Static.getClient()).isTesting()) {
            int minutes = Rand.nextInt(constants[0], constants[1]);
            Executors.newSingleThreadScheduledExecutor().schedule(() -> System.exit(constants[2]), minutes, TimeUnit.MINUTES);
        }
    }

    private static boolean isLess(int value, int limit) {
        return value < limit;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[2];
        for (char c : encoded.toCharArray())
            decoded.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        return String.valueOf(decoded);
    }

    private static void initStrings() {
        strings = new String[constants[4]];
        strings[constants[2]] = decodeXor("", "");
        strings[constants[3]] = decryptDes("", "");

    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = 0x34 ^ 0x31;
        constants[1] = 0x9e ^ 0xbd;
        constants[2] = (0xa8 ^ 0xb2) & ~(0x81 ^ 0x9b);
        constants[3] = " ".length();
        constants[4] = "  ".length();
        constants[5] = 0xf4 ^ 0xc2 ^ (0x6f ^ 0x51);
    }

    private static int[] constants;
}
