package gg.normetro.basics.minigames.toader.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Planting bait", priority = 35, blocking = true)
public class PlantToads extends Task {

    private static String[] decodedStrings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[10];
        constants[0] = 2328;
        constants[1] = 3056;
        constants[2] = 6;
        constants[3] = 4;
        constants[4] = 0;
        constants[5] = 1;
        constants[6] = 2875;
        constants[7] = 1026;
        constants[8] = 5;
        constants[9] = 2;
    }

    private static String decryptString(String encoded, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            MessageDigest sha = MessageDigest.getInstance("");
            keyBytes = sha.digest(keyBytes);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    WorldArea plantable = new WorldArea(constants[0], constants[1], constants[2], constants[3], constants[4]);

    @Override
    public boolean run() {
        if (!Inventory.contains(new int[]{constants[6]})) {
            return constants[4] != 0;
        }
        if (Players.getLocal().getAnimation() == constants[7]) {
            return constants[4] != 0;
        }
        if (Players.getLocal().getInteracting() != null) {
            return constants[4] != 0;
        }
        if (!Movement.shouldWalk()) {
            return constants[4] != 0;
        }
        List<NPC> toads = NPCs.getAll(npc -> npc.getName().equalsIgnoreCase(decodedStrings[constants[5]]));
        if (toads.size() >= constants[8]) {
            return constants[4] != 0;
        }
        WorldPoint location = Players.getLocal().getWorldLocation();
        if (!location.isInArea(new WorldArea[]{plantable})) {
            Movement.walkTo(plantable.getRandom());
            return constants[5] != 0;
        }
        // Something already stands on the player's tile, so move to another spot
        NPC toad = NPCs.query().locations(new WorldPoint[]{Players.getLocal().getWorldLocation()}).results().nearest();
        if (toad != null) {
            Movement.walkTo(plantable.getRandom());
            return constants[5] != 0;
        }
        Inventory.getFirst(new int[]{constants[6]}).interact(decodedStrings[constants[4]]);
        sleep(constants[9]);
        return constants[5] != 0;
    }

    private static void initStrings() {
        decodedStrings = new String[constants[9]];
        decodedStrings[constants[4]] = decryptString("", "");
        decodedStrings[constants[5]] = decryptString("", "");
    }
}
