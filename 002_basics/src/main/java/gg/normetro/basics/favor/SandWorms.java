package gg.normetro.basics.favor;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;

@PluginDescriptor(
    name = "Squire Sandworm Digger",
    description = "Collects sandworms",
    enabledByDefault = false
)
@SquireUtil
public class SandWorms extends SquirePlugin {
    private static String[] lookupStrings;
    private static boolean isZero(final int n) {
        return n == "".length();
    }
    private static int[] intConstants;
    private static boolean isNull(final Object o) {
        return o == null;
    }
    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }

    @Override
    protected void onStart() {
    }
    
    @Subscribe
    public void onGameTick(final GameTick tick) {
        final Item sandworm = Inventory.getFirst(1925);
        final Item bucket = Inventory.getFirst(1783);
        final Item jar = Inventory.getFirst(13430);
        final TileObject sandwormHole = TileObjects.getNearest(SandWorms.lookupStrings[0]);
        if (isNotNull(bucket)) {
            bucket.interact(SandWorms.lookupStrings[1]);
        }
        if (isNonZero(Shop.isOpen() ? 1 : 0)) {
            Shop.buyFifty(1925);
        }
        final NPC trader = NPCs.getNearest(SandWorms.lookupStrings[2]);
        if (isNull(sandworm)) {
            if (isNotNull(jar)) {
                if (isNotNull(trader)) {
                    trader.interact(SandWorms.lookupStrings[3]);
                }
                if (isNull(trader)) {
                    Movement.walkTo(new WorldPoint(SandWorms.intConstants[7], SandWorms.intConstants[8], SandWorms.intConstants[1]));
                    Time.sleep(2);
                }
            }
            if (isNull(bucket) && isNull(jar) && isZero(Shop.isOpen() ? 1 : 0) && isNotNull(trader)) {
                trader.interact(SandWorms.lookupStrings[4]);
            }
        }
        if (isNotNull(sandworm) && isNotNull(sandwormHole) && isZero(Players.getLocal().isMoving() ? 1 : 0)) {
            sandwormHole.interact(SandWorms.lookupStrings[5]);
            Time.sleep(1);
        }
    }

    private static void initLookupStrings() {
SandWorms.lookupStrings = new String[SandWorms.intConstants[11]];
SandWorms.lookupStrings[SandWorms.intConstants[1]] = decryptWithDigestKey("", "");
SandWorms.lookupStrings[SandWorms.intConstants[0]] = decryptDes("", "");
SandWorms.lookupStrings[SandWorms.intConstants[5]] = decodeXorString("", "");
SandWorms.lookupStrings[SandWorms.intConstants[6]] = decryptDes("", "");
SandWorms.lookupStrings[SandWorms.intConstants[9]] = decodeXorString("", "");
SandWorms.lookupStrings[SandWorms.intConstants[10]] = decryptWithDigestKey("", "");
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    

    private static boolean isNotNull(final Object o) {
        return null != o;
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class[SandWorms.intConstants[1]];
    }

    @Override
    protected void onStop() {
    }
    
    // Base64-decodes the text, then XORs it with the repeating key
    private static String decodeXorString(final String text, final String xorKey) {
        final String decoded = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = xorKey.toCharArray();
        int i = SandWorms.intConstants[1];
        final char[] charArray = decoded.toCharArray();
        final int length = charArray.length;
        int j = SandWorms.intConstants[1];
        while (isLessThan(j, length)) {
            final char ch = charArray[j];
            sb.append((char)(ch ^ keyChars[i % keyChars.length]));
            ++i;
            ++j;
        }
        return String.valueOf(sb);
    }
    
    private static String decryptDes(final String encrypted, final String password) {
        try {
            final byte[] hash = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(hash, SandWorms.intConstants[12]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(SandWorms.intConstants[5], keySpec);
            final byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            final byte[] raw = cipher.doFinal(decoded);
            return new String(raw, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static void initIntConstants() {
SandWorms.intConstants = new int[13];
SandWorms.intConstants[0] = " ".length();
SandWorms.intConstants[1] = (0x10 ^ 0x38) & ~(0x24 ^ 0xc);
SandWorms.intConstants[2] = 1925;
SandWorms.intConstants[3] = 1783;
SandWorms.intConstants[4] = 13430;
SandWorms.intConstants[5] = "  ".length();
SandWorms.intConstants[6] = "   ".length();
SandWorms.intConstants[7] = 1839;
SandWorms.intConstants[8] = 3785;
SandWorms.intConstants[9] = 4;
SandWorms.intConstants[10] = 90 + 57 - 84 + 119 ^ 4 + 148 - 75 + 102;
SandWorms.intConstants[11] = 6;
SandWorms.intConstants[12] = 148 ^ 156;
    }
    
    private static String decryptWithDigestKey(final String message, final String password) {
        try {
            final byte[] keyBytes = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(SandWorms.intConstants[5], keySpec);
            final byte[] decoded = Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8));
            final byte[] raw = cipher.doFinal(decoded);
            return new String(raw, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
SandWorms.initIntConstants();
initLookupStrings();
    }

}
