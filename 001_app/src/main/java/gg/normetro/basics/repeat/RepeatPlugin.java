package gg.normetro.basics.repeat;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.MenuAction;
import net.runelite.api.Point;
import net.runelite.api.SpritePixels;
import net.runelite.api.events.ClientTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.util.ImageUtil;
import net.unethicalite.client.Static;

import app.tasks.BulkCleaningHerbsTask;
import app.tasks.BulkOpeningTask;
import app.tasks.BulkSearchTask;
import app.tasks.QuickMenuHideTask;
import app.tasks.QuickMenuRepeatTask;

@SquireUtil
@PluginDescriptor(
        name = "Squire Quick Menus",
        enabledByDefault = false
)

public class RepeatPlugin extends SquirePlugin {

    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec blowfishKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, blowfishKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, desKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return null;
    }

    private static final String MENU_OPTION = decryptDes("Jo/KSUbdkxA=", "fIAus");

    private static final String MENU_TARGET = decryptBlowfish("iFx2INByvCw=", "yVwsm");

    public static final String menuTag = decryptBlowfish("SkaE0Hn6D+IKfL7eX3NUYg==", "RTNwO");

    @Inject
    private Client client;

    @Inject
    private ExecutorService executor;

    private SpritePixels[] normalSprites, recoloredSprites;

    private boolean menuActive;

    @Override
    protected void onStart() {
        executor.submit(this::recolorCrossSprites);
    }

    @Provides
    SquireQuickMenuConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireQuickMenuConfig.class);
    }

    public void applyCrossSprites(boolean color) {
        final SpritePixels[] crosses = client.getCrossSprites();

        if (crosses == null || recoloredSprites == null) {
            return;
        }

        for (int i = 0; i < crosses.length; i++) {
            crosses[i] = color ? recoloredSprites[i] : normalSprites[i];
        }
        menuActive = color;
    }

    public void repeatMenuAction(final Point canvasPoint) {
        applyCrossSprites(true);
        Static.getClientThread().execute(() -> client.invokeMenuAction(
                MENU_OPTION,
                MENU_TARGET,
                -1,
                MenuAction.GAME_OBJECT_FIFTH_OPTION.getId(),
                0,
                0,
                canvasPoint.getX(),
                canvasPoint.getY()
        ));
    }

    private void recolorCrossSprites() {
        final SpritePixels[] crosses = client.getCrossSprites();

        if (crosses == null) {
            return;
        }

        this.normalSprites = new SpritePixels[crosses.length];
        this.recoloredSprites = new SpritePixels[crosses.length];

        System.arraycopy(crosses, 0, normalSprites, 0, normalSprites.length);

        for (int i = 0; i < normalSprites.length; i++) {
            final BufferedImage image = ImageUtil.recolorImage(normalSprites[i].toBufferedImage(), new Color(246, 144, 61, 120));
            final SpritePixels recolored = ImageUtil.getImageSpritePixels(image, client);
            recoloredSprites[i] = recolored;
        }
    }

    public SpritePixels[] getNormalSprites() {
        return normalSprites;
    }

    public SpritePixels[] getRecoloredSprites() {
        return recoloredSprites;
    }

    public boolean getMenuActive() {
        return menuActive;
    }

    @Override
    protected void onStop() {
        applyCrossSprites(false);
    }

    @Subscribe
    public void onClientTick(ClientTick clientTick) {
        if (getMenuActive()) {
            if ((System.currentTimeMillis() - client.getMouseLastPressedMillis()) >= 400L) {
                applyCrossSprites(false);
            }
        }
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{
                QuickMenuRepeatTask.class,
                BulkOpeningTask.class,
                QuickMenuHideTask.class,
                BulkCleaningHerbsTask.class,
                BulkSearchTask.class
        };
    }
}
