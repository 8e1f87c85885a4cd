package app.tasks;

import gg.normetro.basics.ectofuntus.SquireEcto;
import gg.normetro.basics.ectofuntus.SquireEctoConfig;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Collecting slime", priority = 10, blocking = true, register = true)
public class SlimeCollectionTask extends EctoTaskBase
{
    private static String[] slimeStringTable;
    private static int[] slimeIntTable;
    
    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        
        final StringBuilder decrypted = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        
        int keyIndex = SlimeCollectionTask.slimeIntTable[0];
        
        final char[] chars;
        final int length = (chars = encoded.toCharArray()).length;
        int index = SlimeCollectionTask.slimeIntTable[0];
        
        while (isLessThan(index, length))
        {
            final char c = chars[index];
            decrypted.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
            "".length();
            if (null != null)  {
                return null;
            }
        }
        
        return String.valueOf(decrypted);
    }
    
    @Inject
    public SlimeCollectionTask(SquireEcto ecto, SquireEctoConfig config)
    {
        super(ecto, config);
    }
    

    
    static {
        initIntTable();
        initStringTable();
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    private static String decryptAes(String encoded, String key) {
        try {
            final MessageDigest md = MessageDigest.getInstance("");
            final byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec keySpec = new SecretKeySpec(digestOfPassword, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(SlimeCollectionTask.slimeIntTable[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNotNull(final Object value) {
        return value != null;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    @Subscribe
    public void onInventoryChanged(final InventoryChanged inventoryChanged) {
        if (isZero(EctoStage.SLIME_COLLECTION.isPlayerInside() ? 1 : 0)) {
            return;
        }
        if (isSame(inventoryChanged.getChangeType(), InventoryChanged.ChangeType.ITEM_ADDED) && isEqual(inventoryChanged.getItemId(), SlimeCollectionTask.slimeIntTable[12])) {
            this.ecto.setPrayerProgress(this.ecto.getPrayerProgress() + SlimeCollectionTask.slimeIntTable[1]);
        }
    }
    
    private static void initStringTable() {
        SlimeCollectionTask.slimeStringTable = new String[SlimeCollectionTask.slimeIntTable[14]];
        SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[0]] = decryptDes("", "");
        SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[1]] = decryptAes("", "");
        SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[4]] = decryptDes("", "");
        SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[5]] = decodeXor("", "");
        SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[6]] = decodeXor("", "");
        SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[7]] = decryptDes("", "");
        SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[8]] = decryptAes("", "");
        SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[9]] = decryptDes("", "");
        SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[10]] = decryptAes("", "");
        SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[11]] = decryptAes("", "");
        SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[13]] = decodeXor("", "");
    }
    
    @Override
    public boolean doTask() {
        if (isNonZero(this.ecto.isActive() ? 1 : 0)) {
            return SlimeCollectionTask.slimeIntTable[0] != 0;
        }
        if (isNonZero(Inventory.contains(new int[] { SlimeCollectionTask.slimeIntTable[2] }) ? 1 : 0) && !isNonZero(Inventory.contains(new int[] { SlimeCollectionTask.slimeIntTable[3] }) ? 1 : 0)) {
            final TileObject slime = TileObjects.getNearest(tileObject -> tileObject.getName().equals(SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[13]]));
            if (isNonZero(EctoStage.ECTOFUNTUS.isPlayerInside() ? 1 : 0) && isNotNull(slime)) {
                if (isNonZero(slime.hasAction(new String[] { SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[0]] }) ? 1 : 0)) {
                    Log.info(SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[1]]);
                    slime.interact(SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[4]]);
                    return SlimeCollectionTask.slimeIntTable[1] != 0;
                }
                if (isNonZero(slime.hasAction(new String[] { SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[5]] }) ? 1 : 0)) {
                    Log.info(SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[6]]);
                    slime.interact(SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[7]]);
                    return SlimeCollectionTask.slimeIntTable[1] != 0;
                }
                Log.info(SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[8]]);
                return SlimeCollectionTask.slimeIntTable[0] != 0;
            }
            else {
                if (isZero(EctoStage.SLIME_COLLECTION.isPlayerInside() ? 1 : 0)) {
                    if (isZero(Movement.shouldWalk() ? 1 : 0)) {
                        return SlimeCollectionTask.slimeIntTable[0] != 0;
                    }
                    Log.info(SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[9]]);
                    return Movement.walkTo(EctoStage.SLIME_COLLECTION.getLocation());
                }
                else {
                    final TileObject bubble = TileObjects.getNearest(SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[10]]);
                    if (isNull(bubble)) {
                        Log.info(SlimeCollectionTask.slimeStringTable[SlimeCollectionTask.slimeIntTable[11]]);
                        return SlimeCollectionTask.slimeIntTable[0] != 0;
                    }
                    final Item empty = Inventory.getFirst(new int[] { SlimeCollectionTask.slimeIntTable[2] });
                    if (isNull(empty)) {
                        return SlimeCollectionTask.slimeIntTable[0] != 0;
                    }
                    empty.useOn(bubble);
                    return SlimeCollectionTask.slimeIntTable[1] != 0;
                }
            }
        }
        else {
            return SlimeCollectionTask.slimeIntTable[0] != 0;
        }
    }
    
    private static String decryptDes(String encoded, String key) {
        try {
            final MessageDigest md = MessageDigest.getInstance("");
            final byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            final byte[] keyBytes = Arrays.copyOf(digestOfPassword, SlimeCollectionTask.slimeIntTable[10]);
            final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(SlimeCollectionTask.slimeIntTable[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    
    private static void initIntTable() {
        (SlimeCollectionTask.slimeIntTable = new int[15])[0] = ((0x2C ^ 0x6) & ~(0x48 ^ 0x62) ^ (0x8E ^ 0xB7)) & (0x15 ^ 0x75 ^ (0x59 ^ 0x0) ^ -" ".length());
        SlimeCollectionTask.slimeIntTable[1] = " ".length();
        SlimeCollectionTask.slimeIntTable[2] = ~0x580A & 0x5F8F;
        SlimeCollectionTask.slimeIntTable[3] = ~0x3844 & 0x3FCF;
        SlimeCollectionTask.slimeIntTable[4] = "  ".length();
        SlimeCollectionTask.slimeIntTable[5] = "   ".length();
        SlimeCollectionTask.slimeIntTable[6] = 0x16 ^ 0x12;
        SlimeCollectionTask.slimeIntTable[7] = 0x4F ^ 0x34 ^ (0xB8 ^ 0xC6);
        SlimeCollectionTask.slimeIntTable[8] = 0xBE ^ 0xB8;
        SlimeCollectionTask.slimeIntTable[9] = 0x9C ^ 0x9B;
        SlimeCollectionTask.slimeIntTable[10] = 0x26 ^ 0x2E;
        SlimeCollectionTask.slimeIntTable[11] = 0x7A ^ 0x77 ^ (0xC5 ^ 0xC1);
        SlimeCollectionTask.slimeIntTable[12] = -(~0x51F8 & 0x7FFA) & (~0x40 & 0x3EFF);
        SlimeCollectionTask.slimeIntTable[13] = 0xB0 ^ 0xBA;
        SlimeCollectionTask.slimeIntTable[14] = 0 + 30 - 21 + 150 ^ 49 + 87 - 20 + 32;
    }
    
    private static boolean isSame(final Object value1, final Object value2) {
        return value1 == value2;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isLessThan(final int value, final int limit) {
        return value < limit;
    }
    
    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }
}
