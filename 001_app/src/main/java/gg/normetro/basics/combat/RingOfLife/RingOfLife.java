package gg.normetro.basics.combat.RingOfLife;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.Squire;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;

import app.tasks.TeleportItem;
import app.tasks.TeleportType;

@PluginDescriptor(
        name = "Squire Ring Of Life",
        description = "Auto teleports at hp",
        enabledByDefault = false
)
@SquireUtil
public class RingOfLife extends SquirePlugin
{
    @Inject RingOfLifeConfig config;

    private boolean teleportPending;
    private boolean lowHealth;
    private WorldPoint lastSafeLocation;

    @Provides
    RingOfLifeConfig provideConfig(ConfigManager configManager)
    {return configManager.getConfig(RingOfLifeConfig.class);}

    @Override
    protected void onStart()
    {

    }

    @Override
    protected void onStop()
    {

    }

    @Override
    protected Class<?>[] tasks()
    {return new Class[0];}

    @Subscribe
    public void onGameStateChanged(GameStateChanged gameStateChanged)
    {
        if(gameStateChanged.getGameState() != GameState.LOADING) return;

        if(this.teleportPending)
        {
            this.teleportPending = false;
            this.lowHealth = true;
        }
    }

    @Subscribe
    public void onGameTick(GameTick gameTick)
    {
        Player player = Players.getLocal();
        if(player == null) return;

        if(Combat.getCurrentHealth() > config.teleHP()) this.lowHealth = false;
        if(this.lowHealth && config.logOutOnTrigger())
        {
            Log.info(messages[0]);
            Squire.stop();
        }

        WorldPoint location = player.getWorldLocation();
        if(Combat.getCurrentHealth() <= config.teleHP() && !this.lowHealth)
        {
            this.teleportPending = true;
            this.lastSafeLocation = location;

            if (config.teleportType() == TeleportType.SPELL && Magic.canCast(config.teleportSpell().getSpell()))
                Magic.cast(config.teleportSpell().getSpell());
            // else if you don't have the item
            else if (!Inventory.contains(config.teleportItem().getItem()) &&
                    !Equipment.contains(config.teleportItem().getItem()))
            {
                // Fall back to the first other teleport item that is carried
                for (TeleportItem item : TeleportItem.values())
                {
                    // Neither have it
                    if (!Equipment.contains(item.getItem()) &&
                            !Inventory.contains(item.getItem()))
                        continue;

                    if (Equipment.contains(item.getItem()))
                    {
                        Equipment.getFirst(item.getItem()).interact(item.getAction());
                        break;
                    } else
                    {
                        Inventory.getFirst(item.getItem()).interact(item.getAction());
                        Log.info(messages[4]);
                        break;
                    }
                }
            }
            else
            {
                if (config.teleportItem().requiresEquip() &&
                        !Equipment.contains(config.teleportItem().getItem()) &&
                        Inventory.contains(config.teleportItem().getItem()))
                    Inventory.getFirst(config.teleportItem().getItem())
                            .interact(messages[1], messages[3], messages[2]);

                if (Equipment.contains(config.teleportItem().getItem()))
                    Equipment.getFirst(config.teleportItem().getItem())
                            .interact(config.teleportItem().getAction());
                if (Inventory.contains(config.teleportItem().getItem()))
                {
                    Inventory.getFirst(config.teleportItem().getItem())
                            .interact(config.teleportItem().getAction());
                }
            }
        }

        if (this.lastSafeLocation != null
                && location.getRegionID() != this.lastSafeLocation.getRegionID()
                && this.teleportPending
        )
        {
            this.lowHealth = true;
            this.teleportPending = false;
            this.lastSafeLocation = location;
        }
    }

    private static int[] constants;
    private static String[] messages;

    static
    {
        initConstants();
        initMessages();
    }

    private static void initConstants()
    {
        constants = new int[7];
        constants[0] = '\0';
        constants[1] = " ".length();
        constants[2] = "   ".length();
        constants[3] = "  ".length();
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = (0x65 ^ 0x6D);
    }

    // Base64-decodes the value and XORs it with the repeating key
    private static String decodeXor(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(
                StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int index = constants[0];

        char[] chars = encoded.toCharArray();
        for(char c : chars) builder.append((char) (c ^
                keyChars[index++ % keyChars.length]));
        return String.valueOf(builder);
    }

    private static String decryptDes(String encoded, String key)
    {
        try {
            MessageDigest sha = MessageDigest.getInstance("");

            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
                    sha.digest(key.getBytes(StandardCharsets.UTF_8)),
                    constants[6]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch(Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptHashedKey(String encoded, String key)
    {
        try
        {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(sha.digest(key.getBytes(StandardCharsets.UTF_8)), "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch(Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initMessages()
    {
        messages = new String[constants[5]];
        messages[constants[0]] = decodeXor("", "");
        messages[constants[1]] = decodeXor("", "");
        messages[constants[3]] = decryptHashedKey("", "");
        messages[constants[2]] = decryptHashedKey("", "");
        messages[constants[4]] = decryptDes("", "");
    }
}
