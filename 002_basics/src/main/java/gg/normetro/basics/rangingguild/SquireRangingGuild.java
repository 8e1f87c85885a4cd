package gg.normetro.basics.rangingguild;

import com.google.inject.Provides;

import gg.normetro.basics.rangingguild.task.HandleDialogue;
import gg.normetro.basics.rangingguild.task.ShootTask;
import gg.normetro.basics.sarachnis.SarachnisConfig;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.managers.interaction.InteractionManager;

@SquireUtil
@PluginDescriptor(
        name = "Squire Ranging Guild",
        description = "Ranging Guild Helper",
        enabledByDefault = false
)
public class SquireRangingGuild extends SquirePlugin {

    private static final String[] lookupNames;

    private static int[] constants;

    static
    {
        initConstants();
        lookupNames = new String[constants[2]];
        lookupNames[constants[1]] = decryptDes("", "");
    }

    private boolean needToPay;

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{
                ShootTask.class,
                HandleDialogue.class
        };
    }

    public boolean isNeedToPay() {
        return needToPay;
    }

    @Override
    protected void onStart() {
        InteractionManager.setHelper(constants[2] != 0);
        setNeedToPay(constants[2] != 0);
    }

    @Override
    protected void onStop() {
        InteractionManager.setHelper(constants[1] != 0);
        setNeedToPay(constants[2] != 0);
    }

    public void setNeedToPay(boolean needToPay) {
        this.needToPay = needToPay;
    }

    @Provides
    SarachnisConfig getConfig(ConfigManager configManager) {
        return configManager.getConfig(SarachnisConfig.class);
    }

    @Subscribe
    private void onInventoryChanged(InventoryChanged itemContainerChanged) {
        if (isEqual(itemContainerChanged.getItemId(), constants[3])) setNeedToPay(constants[2] != 0);
        if (isEqual(itemContainerChanged.getItemId(), constants[4])) setNeedToPay(constants[1] != 0);
    }

    @Subscribe
    private void onChatMessage(ChatMessage chatMessage) {
        System.out.println(chatMessage.getMessage());
    }

    @Subscribe
    private void onWidgetLoaded(WidgetLoaded widgetLoaded) {
        if (isNotNull(Widgets.get(constants[5], constants[6])))
            if (isNonZero(Widgets.get(constants[5], constants[6]).getText()
                    .toLowerCase().equals(lookupNames[constants[1]]) ? constants[2] : constants[1])) {
                setNeedToPay(constants[1] != 0);
            }
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = 2;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 1464;
        constants[4] = 882;
        constants[5] = 231;
        constants[6] = 6;
        constants[7] = 8;
    }

    private static boolean isEqual(int a, int B) {
        return a == B;
    }

    private static boolean isNonZero(int b) {
        return b != 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static String decryptDes(String R, String S){
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(S.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            var cipher = Cipher.getInstance("DES");
            cipher.init(constants[0], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(R.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
