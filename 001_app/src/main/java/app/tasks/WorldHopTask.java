package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.log.RelogConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.GameState;
import net.runelite.api.World;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.events.WorldHopped;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.client.Static;

@TaskDesc(name = "Hopping", register = true)
public class WorldHopTask extends Task {
    private final RelogConfig relogConfig;
    private int lastHopTick;

    @Inject
    public WorldHopTask(RelogConfig relogConfig) {
        this.relogConfig = relogConfig;
        this.lastHopTick = Static.getClient().getTickCount();
    }

    @Subscribe
    public void onWorldHopped(WorldHopped event) {
        lastHopTick = Static.getClient().getTickCount();
    }

    private boolean shouldHop() {
        return (relogConfig.worldHopPlayer() && Players.getAll().size() > 1)
                || (relogConfig.worldHopMinutes() != 0 && Static.getClient().getTickCount() - lastHopTick > relogConfig.worldHopMinutes() * 100);
    }

    @Override
    public boolean run() {
        if (Game.getState() != GameState.LOGGED_IN) {
            return false;
        }

        if (!shouldHop()) {
            return false;
        }

        if (relogConfig.logOutPlayer()) {
            return false;
        }

        if (Static.getClient().isInInstancedRegion() && relogConfig.ignoreInstances()) {
            return false;
        }

        World currentWorld = Worlds.getCurrentWorld();
        if (currentWorld == null) {
            return false;
        }

        if (relogConfig.stayInRegion() && !relogConfig.hopSpecificWorlds()) {
            Log.info(decryptDes("m3aI1RwjnZnc9+nxs39+b3540JT14rkWRExXoT5toOkNiXcn+y4rxg==", "jCGkc"));
            Worlds.hopTo(Worlds.getRandom(world -> world.isNormal() && world.getLocation() == currentWorld.getLocation() && world.isMembers() == currentWorld.isMembers() && (world.getId() != currentWorld.getId())));
        }

        if (relogConfig.hopSpecificWorlds()) {
            Log.info(decryptBlowfish("U1fp5dzDAJFsGx7zqe6ZWPDuaf9+21VVXk7fbg32IDrzFWyizWR7jQ==", "noavg"));
            String[] splitWorlds = relogConfig.worlds().split(decryptDes("zay9eY33GuI=", "iTEfw"));
            Worlds.hopTo(Worlds.getRandom(world -> Stream.of(splitWorlds).anyMatch(listedWorld -> String.valueOf(world.getId()).equals(listedWorld.trim()))));
        } else if (!relogConfig.hopSpecificWorlds() && !relogConfig.stayInRegion()) {
            Log.info(decryptBlowfish("wZQKmjAW6M0+S1mZGiAh3P3zcXLWZMBpQzNuCggF/7o=", "jHNRj"));
            Worlds.hopTo(Worlds.getRandom(world -> world.isNormal() && world.isMembers() == currentWorld.isMembers() && (world.getId() != currentWorld.getId())));
        }

        return true;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, 8);

            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec keySpec = new SecretKeySpec(digestOfPassword, "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
