package gg.normetro.basics.repeat;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.client.eventbus.Subscribe;

@TaskDesc(name = "Bulk Cleaning Herbs", register = true)
public class BulkClean extends BulkActionTask {

    private static String[] stringConstants;

    private static int[] intConstants;

    static {
        initIntConstants();

        initStringConstants();
    }

    @Inject
    public BulkClean(final Client client,
                     final ExecutorService executorService) {
        super(client, executorService, stringConstants[intConstants[0]]);
    }

    @Override
    public boolean run() {
        return intConstants[0] != 0;
    }

    @Subscribe
    public void onMenuEntryAdded(final MenuEntryAdded event) {
        super.menuEntryAdded(event);
    }

    @Override
    public boolean matches(final String option, final String target) {
        return option.contains(stringConstants[intConstants[1]]);
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[0]] = decodeXorString("", "");
        stringConstants[intConstants[1]] = decrypt("", "");
    }

    private static void initIntConstants() {
        intConstants = new int[1 + 1 + 1];
        intConstants[0] = (0x72 ^ 0x53) & ~(0x99 ^ 0xb8);
        // Integer initialised: 0

        intConstants[1] = " ".length();
        // Integer initialised: 1

        intConstants[2] = "  ".length();
        // Integer initialised: 2
    }

    private static String decodeXorString(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (final char c : decoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(sb);
    }

    private static String decrypt(final String encoded, final String keyText) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(keyText.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
