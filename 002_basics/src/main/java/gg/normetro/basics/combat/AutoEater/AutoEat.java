package gg.normetro.basics.combat.AutoEater;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@PluginDescriptor(
        name = "Squire Auto Eater",
        description = "Auto eats",
        enabledByDefault = false
)
@SquireUtil
public class AutoEat extends SquirePlugin
{
    private int weaponID = -1;
    @Inject
    ClientThread clientThread;

    @Inject
    AutoEatConfig config;

    @Inject
    ConfigManager configManager;
    @Provides
    AutoEatConfig getConfig(final ConfigManager configManager)
    {
        return configManager.getConfig(AutoEatConfig.class);
    }

    WorldPoint startLoc;

    @Override
    protected Class<?>[] tasks()
    {
        return new Class<?>[0];
    }

    @Subscribe
    public void onVarpUpdate(VarbitChanged event)
    {

    }
    public void setWeaponID(int weaponID) {
        this.weaponID = weaponID;
    }

    public int getWeaponID() {
        return weaponID;
    }
    @Subscribe
    public void onGameTick(final GameTick e)
    {
        if (config.eatHP() >= Combat.getCurrentHealth())
        {
            Item item = Inventory.getFirst(i -> i.hasAction(actionStrings[5]));
            if (item != null)
            {
                item.interact(actionStrings[0]);
                Time.sleep(1);
            }
        }
        if (config.drinkPrayAt() >= Prayers.getPoints())
        {
            Item item = Inventory.getFirst(i -> i.getName().contains(actionStrings[3]) ||
                i.getName().contains(actionStrings[4]));
            if(item != null)
                item.interact(actionStrings[1]);
        }
        if (config.drinkBoostPotions())
        {
            for (BoostingPotion potion : BoostingPotion.values())
            {
                for (Skill skill : potion.getSkills())
                {
                    int boost = (int) ((config.boostAtPercentage() / 100.) * potion.getBoostAmount(skill));
                    if (Skills.getLevel(skill) + boost >= Skills.getBoostedLevel(skill))
                    {
                        Item item = Inventory.getFirst(i -> i.getName().startsWith(potion.getName()));
                        if (item != null)
                        {
                            item.interact(actionStrings[2]);
                            return;
                        }
                    }
                }
            }
        }
    }
    // Decoded once when the class loads
    private static String[] actionStrings;
    private static void initActionStrings() {
        actionStrings = new String[6];
        actionStrings[0] = decryptDes("", "");
        actionStrings[1] = decryptDes("", "");
        actionStrings[2] = decryptDesEmptyKey("", "");
        actionStrings[3] = decryptDes("", "");
        actionStrings[4] = decryptDesEmptyKey("", "");
        actionStrings[5] = xorDecode("", "");
    }
    private static String decryptDesEmptyKey(String data, String key)
    {
        try {
            SecretKeySpec secret_key = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secret_key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    private static String xorDecode(String encryptedString, String secretKey)
    {
        encryptedString = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
        StringBuilder decodedString = new StringBuilder();
        char[] keyArray = secretKey.toCharArray();
        int keyIndex = 0;
        for (char c : encryptedString.toCharArray()) {
            char encryptedCharacter = c;
            char secretKeyCharacter = keyArray[keyIndex % keyArray.length];
            char decryptedCharacter = (char) (encryptedCharacter ^ secretKeyCharacter);
            decodedString.append(decryptedCharacter);
            keyIndex++;
        }
        return String.valueOf(decodedString);
    }
    private static String decryptDes(String data, String key)
    {
        try {
            SecretKeySpec secret_key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),  8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secret_key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    static {
        initActionStrings();
    }
    protected void onStart()
    {

    }

    protected void onStop()
    {
    }
}
