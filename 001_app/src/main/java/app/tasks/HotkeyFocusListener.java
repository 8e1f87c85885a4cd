package app.tasks;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class HotkeyFocusListener extends FocusAdapter
{
    final HotkeyPanel panel;
    
    HotkeyFocusListener(final HotkeyPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        if (isEqual(this.panel.setup.getHotkey(), HotkeyFocusListener.CONSTANTS[0])) {
            this.panel.textField.setText(HotkeyFocusListener.STRINGS[HotkeyFocusListener.CONSTANTS[2]]);
        }
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.panel.setup.setHotkey(HotkeyFocusListener.CONSTANTS[0]);
        this.panel.textField.setText(HotkeyFocusListener.STRINGS[HotkeyFocusListener.CONSTANTS[1]]);
        this.panel.listening = (HotkeyFocusListener.CONSTANTS[2] != 0);
    }
    private static String[] STRINGS;
    private static int[] CONSTANTS;
    static
    {
        initConstants();
        initStrings();
    }
    private static void initConstants()
    {
        CONSTANTS = new int[5];
        HotkeyFocusListener.CONSTANTS[0] = -" ".length();
        HotkeyFocusListener.CONSTANTS[1] = (81 + 83 - 94 + 113 ^ 11 + 116 - 81 + 118) & (0x51 ^ 0x2a ^ (0x20 ^ 0x48) ^ -" ".length());
        HotkeyFocusListener.CONSTANTS[2] = " ".length();
        HotkeyFocusListener.CONSTANTS[3] = "  ".length();
        HotkeyFocusListener.CONSTANTS[4] = 95 + 74 - 104 + 78 ^ 66 + 13 - 32 + 88;
    }
    private static boolean isEqual(final int a, final int b)
    {
        return a == b;
    }
    // Decrypts a Base64 DES payload keyed by the digest of the given key
    private static String decryptDes(final String encoded, final String key)
    {
        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), HotkeyFocusListener.CONSTANTS[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(HotkeyFocusListener.CONSTANTS[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    private static void initStrings()
    {
        STRINGS = new String[HotkeyFocusListener.CONSTANTS[3]];
        HotkeyFocusListener.STRINGS[HotkeyFocusListener.CONSTANTS[1]] = decryptDes("", "");
        HotkeyFocusListener.STRINGS[HotkeyFocusListener.CONSTANTS[2]] = decryptDes("", "");
    }
}
