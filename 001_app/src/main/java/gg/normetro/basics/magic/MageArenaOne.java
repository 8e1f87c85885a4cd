package gg.normetro.basics.magic;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.client.managers.interaction.InteractionManager;

@PluginDescriptor(
        name = "Squire Mage Arena One",
        description = "Cast god spells for you",
        enabledByDefault = false
)
@SquireUtil
public class MageArenaOne extends SquirePlugin {
    
    private static final String[] STRINGS;
    
    static {
        STRINGS = new String[2];
        STRINGS[0] = xorDecode("", "");
        STRINGS[1] = decrypt("", "");
    }
    
    @Inject
    ConfigManager configManager;
    
    @Inject
    MageArenaOneConfig config;
    
    @Override
    protected Class<?>[] tasks() {
        return new Class[0];
    }
    
    @Override
    protected void onStart() {
        InteractionManager.setHelper(true);
    }
    
    @Override
    protected void onStop() {
        InteractionManager.setHelper(false);
    }
    
    @Provides
    MageArenaOneConfig provideConfig(ConfigManager manager) {
        return manager.getConfig(MageArenaOneConfig.class);
    }
    
    @Subscribe
    @SuppressWarnings("unchecked")
    public void onGameTick(GameTick tick) {
        List<NPC> npcList = NPCs.getAll(npc -> npc.getInteracting() == Players.getLocal() &&  npc.hasAction(STRINGS[0]) && npc.getName().contains(STRINGS[1]));
        if (npcList != null && !npcList.isEmpty()) {
            if (Players.getLocal().getAnimation() == -1) {
                Magic.cast(config.spell(), npcList.get(0));
            }
        }
    }
    
    // Base64-decodes the data, then XORs it with the key characters in a repeating cycle
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }
    
    private static String decrypt(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
