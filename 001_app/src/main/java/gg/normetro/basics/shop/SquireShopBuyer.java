package gg.normetro.basics.shop;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.entities.Players;

import app.tasks.ShopBankingTask;
import app.tasks.BuyShopItemsTask;
import app.tasks.OpenPackTask;

@PluginDescriptor(
        name = "Squire Shop Buyer",
        description = "Automatically buys items from the shop",
        tags = {"squire", "shop", "buy", "auto", "auto-buy", "auto buy", "auto shop", "auto shop buy"},
        enabledByDefault = false
)
public class SquireShopBuyer extends SquirePlugin {
    private static final String STOP_MESSAGE = decryptString("EaizzKUXAL5wEoX9V2EwyvCe1KK2sfHn", "cXBMG");

    private WorldPoint anchorLocation;

    @Override
    protected Class<?>[] tasks() {
        return new Class[]{
                BuyShopItemsTask.class,
                OpenPackTask.class,
                ShopBankingTask.class
        };
    }

    @Override
    protected void onStop() {
    }

    @Override
    protected void onStart() {
        if (Objects.isNull(this.anchorLocation) && Objects.nonNull(Players.getLocal())) {
            this.anchorLocation = Players.getLocal().getWorldLocation();
        }
    }

    @Provides
    SquireShopConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireShopConfig.class);
    }

    public void setAnchorLocation(WorldPoint anchor) {
        this.anchorLocation = anchor;
    }

    public WorldPoint getAnchorLocation() {
        return this.anchorLocation;
    }

    @Subscribe
    private void onChatMessage(ChatMessage chatMsg) {
        if (chatMsg.getMessage().contains(STOP_MESSAGE)) {
            forceStop();
        }
    }

    private static String decryptString(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
