/*
 * Registers a disabled-by-default plugin that runs three task classes: stun-alch, alch and magic
 * teleport. On start it logs the first entry of STRINGS, records the current Magic experience and
 * turns the interaction helper on. On stop it logs the second entry and turns the helper off.
 * Tasks can read and replace the stored experience and the stun flag through the public accessors.
 */
package gg.normetro.basics.magic.stunalchtp;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Skill;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.game.Skills;
import net.unethicalite.client.managers.interaction.InteractionManager;

import app.tasks.AlchTask;
import app.tasks.StunAlchTask;
import app.tasks.MagicTeleportTask;

@PluginDescriptor(
        name = "Squire StunAlchTP",
        description = "Performs stun on guard, alchs and tps to ardougne",
        enabledByDefault = false
)
@SquireUtil
public class StunAlchTeleport extends SquirePlugin {
    
    /**
     * Both log messages are produced once, when the class loads, by decryptDes; if decryption
     * throws, that entry is null.
     */
    private static final String[] STRINGS = {decryptDes("", ""), decryptDes("", "")};
    
    /**
     * Baseline Magic experience, captured in onStart and replaceable through setMagicExperience.
     */
    private int magicExperience = 0;
    
    public StunAlchTeleport() {
    }
    
    @Provides
    SquireAlchTeleportConfig provideConfig(ConfigManager manager) {
        return manager.getConfig(SquireAlchTeleportConfig.class);
    }
    
    @Override
    protected void onStart() {
        Log.info(STRINGS[0]);
        magicExperience = Skills.getExperience(Skill.MAGIC);
        InteractionManager.setHelper(true);
    }
    
    @Override
    protected void onStop() {
        Log.info(STRINGS[1]);
        InteractionManager.setHelper(false);
    }
    
    @Override
    protected Class<?>[] tasks() {
        return new Class[]{StunAlchTask.class, AlchTask.class, MagicTeleportTask.class};
    }
    
    public void setMagicExperience(int magicExperience) {
        this.magicExperience = magicExperience;
    }
    
    /**
     * Starts false on each new instance; within this class only setStunEnabled changes it.
     */
    private boolean stunEnabled = false;
    
    public boolean getStunEnabled() {
        return stunEnabled;
    }
    
    public void setStunEnabled(boolean stunEnabled) {
        this.stunEnabled = stunEnabled;
    }
    
    public int getMagicExperience() {
        return magicExperience;
    }
    
    /**
     * Hashes the key, keeps the first 8 bytes of the digest as the DES key, Base64-decodes the
     * data, then decrypts it into a UTF-8 string. Any exception is printed and yields null.
     */
    private static String decryptDes(String data, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] shaKey = md.digest(key.getBytes(StandardCharsets.UTF_8));
            shaKey = Arrays.copyOf(shaKey, 8);
            SecretKeySpec keySpec = new SecretKeySpec(shaKey, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] dataBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(dataBytes), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
