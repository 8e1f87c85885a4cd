package gg.normetro.basics.combat.AutoAttacker;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.VarbitChanged;
import net.runelite.api.widgets.Widget;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@PluginDescriptor(
        name = "Squire Auto Attacker",
        description = "Auto Attacks when idle",
        enabledByDefault = false
)
@SquireUtil
public class AutoAttack extends SquirePlugin {
    @Provides
    AutoAttackConfig getConfig(ConfigManager configManager) {
        return configManager.getConfig(AutoAttackConfig.class);
    }

    @Inject
    AutoAttackConfig config;

    @Inject
    ConfigManager configManager;
    @Inject
    ClientThread clientThread;

    WorldPoint startLoc;

    private int weaponID = -1;
    private int shieldId = -1;

    @Subscribe
    public void onGameTick(GameTick tick) {
        if (!Movement.shouldWalk()) return;
        if (config.safeSpot()) {
            if (startLoc.distanceTo(Players.getLocal()) > config.safeSpotRadius()) {
                if(!Players.getLocal().isMoving()) {
                    if(startLoc.distanceTo(Players.getLocal()) >= 75) {
                        return;
                    }
                    System.out.println(stringTable[0]);
                    Movement.walkTo(startLoc);
                }
            }

        }
        if(!Combat.isSpecEnabled()) {
            Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
            if (weapon != null && weapon.getId() == config.specWeapon().getItemID()) {
                Widget specWidget = Widgets.get(160, 35);
                if (specWidget != null) {
                    System.out.println(stringTable[1]);
                    specWidget.interact(0);
                }
            }
        }

        if (Players.getLocal().getInteracting() != null) {

            if (Combat.getSpecEnergy() < config.specWeapon().getSpecAmount()) {
                // Re-equip after spec is expended
                Item equipped = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
                if(getWeaponID() != -1 && equipped != null && equipped.getId() != getWeaponID()) {
                    Inventory.getFirst(getWeaponID()).interact(stringTable[2]);
                }

                Item equippedShield = Equipment.fromSlot(EquipmentInventorySlot.SHIELD);
                if (getShieldId() != -1 && equippedShield != null
                        && equippedShield.getId() != getShieldId()) {
                    Inventory.getFirst(getShieldId()).interact(stringTable[3]);
                }
            }

            if ((Combat.getSpecEnergy() >= config.specWeapon().getSpecAmount())) {
                Item equippedSpec = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
                if (equippedSpec != null && equippedSpec.getId() != config.specWeapon().getItemID()) {
                    if (Inventory.contains(config.specWeapon().getItemID())) {
                        if (!config.specWeapon().isTwoHanded()) {
                            setWeaponID(equippedSpec.getId());
                            Inventory.getFirst(config.specWeapon().getItemID()).interact(stringTable[4]);
                        }
                        if (config.specWeapon().isTwoHanded() && Inventory.getFreeSlots() > 2) {
                            setWeaponID(equippedSpec.getId());
                            Item equippedShield = Equipment.fromSlot(EquipmentInventorySlot.SHIELD);
                            if (equippedShield != null) {
                                setShieldId(equippedShield.getId());
                            }
                            Inventory.getFirst(config.specWeapon().getItemID()).interact(stringTable[5]);
                        } else {
                            System.out.println(stringTable[6]);
                        }
                    }
                }
            }
            return;
        }


        List<NPC> api_attNPCs = NPCs.getAll(npc ->
                !npc.isDead()
                        && npc.getInteracting() == Players.getLocal()
                        && npc.hasAction(stringTable[24])
                        && npc.getName().contains(config.npcName())
        );
        if (!api_attNPCs.isEmpty() && Players.getLocal().isIdle()) {
            api_attNPCs.get(0).interact(stringTable[7]);
        }

        if (config.exactName()) {
            NPC currTargetNPC = Combat.getAttackableNPC(npc ->
                    npc.getName().equalsIgnoreCase(config.npcName()) && !npc.isDead()
                            && npc.distanceTo(Players.getLocal()) <= config.npcDistance()
                            && Walker.buildPath(npc.getWorldLocation()).size() <= config.npcDistance()
            );
            if (currTargetNPC == null) return;
            if (currTargetNPC.getName().equalsIgnoreCase(stringTable[8])) {
                if (api_attNPCs.isEmpty() && !Players.getLocal().isMoving()) {
                    currTargetNPC.interact(stringTable[9]);
                    Time.sleep(2);
                }
            }

            if (api_attNPCs.isEmpty() && !Players.getLocal().isMoving() && !currTargetNPC.isDead()) {
                currTargetNPC.interact(stringTable[10]);
                Time.sleep(2);
            }
        }
        if (!config.exactName()) {
            NPC currTargetNPC = Combat.getAttackableNPC(npc ->
                    npc.getName().toLowerCase().contains(config.npcName().toLowerCase())
                            && !npc.isDead()
                            && npc.distanceTo(Players.getLocal()) <= config.npcDistance()
                            && Walker.buildPath(npc.getWorldLocation()).size() <= config.npcDistance()
            );
            if (currTargetNPC == null) return;
            if (currTargetNPC.getName().equalsIgnoreCase(stringTable[11])) {
                if (api_attNPCs.isEmpty() && !Players.getLocal().isMoving()) {
                    currTargetNPC.interact(stringTable[12]);
                    Time.sleep(2);
                }
            }

            if (api_attNPCs.isEmpty() && !Players.getLocal().isMoving() && !currTargetNPC.isDead()) {
                currTargetNPC.interact(stringTable[13]);
                Time.sleep(2);
            }
        }
    }

    @Override
    protected void onStart() {
        if(config.safeSpot()){
            startLoc = Players.getLocal().getWorldLocation();
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        if (chatMessage.getMessage().contains(stringTable[14]) && config.teleportAfterTask()) {
            if (config.teleportType() == TeleportType.SPELL) {
                Magic.cast(config.teleportSpell().getSpell());
            }
            if (config.teleportType() == TeleportType.ITEM) {
                if (config.teleportItem().isMustBeEquipped()
                        && !Equipment.contains(config.teleportItem().getItemID())
                        && Inventory.contains(config.teleportItem().getItemID()))
                    Inventory.getFirst(config.teleportItem().getItemID()).interact(stringTable[15]);
                if (Equipment.contains(config.teleportItem().getItemID()))
                    Equipment.getFirst(config.teleportItem().getItemID()).interact(config.teleportItem().getTeleportOption());
                if (Inventory.contains(config.teleportItem().getItemID()))
                    Inventory.getFirst(config.teleportItem().getItemID()).interact(config.teleportItem().getTeleportOption());
            }
            configManager.setConfiguration(stringTable[16], stringTable[17], stringTable[18]);
        }
    }

    @Subscribe
    public void onVarpUpdate(VarbitChanged varbitChanged) {
        clientThread.invokeLater(() -> {
            if (config.fillSlayer()) {
                if (varbitChanged.getIndex() == 394) {
                    String taskName = Static.getClient().getEnum(693).getStringValue(Vars.getVarp(395));
                    if (taskName.endsWith(stringTable[19])) {
                        System.out.println("" + taskName);
                        taskName = removeLastChar(taskName);
                        System.out.println("" + taskName);
                        configManager.setConfiguration(stringTable[20], stringTable[21], taskName);
                    } else {
                        configManager.setConfiguration(stringTable[22], stringTable[23], taskName);
                    }
                }
            }
        });
    }

    public static double similarity(String s1, String s2) {
        String longer = s1, shorter = s2;
        if (s1.length() < s2.length()) { // longer should always have greater length
            longer = s2;
            shorter = s1;
        }
        int longerLength = longer.length();
        if (longerLength == 0) {
            return 1.0;
            /* both strings are zero length */
        }
        return (longerLength - editDistance(longer, shorter)) / (double) longerLength;

    }

    public static int editDistance(String s1, String s2) {
        s1 = s1.toLowerCase();
        s2 = s2.toLowerCase();

        int[] costs = new int[s2.length() + 1];
        for (int i = 0; i <= s1.length(); i++) {
            int lastValue = i;
            for (int j = 0; j <= s2.length(); j++) {
                if (i == 0) costs[j] = j;
                else {
                    if (j > 0) {
                        int newValue = costs[j - 1];
                        if (s1.charAt(i - 1) != s2.charAt(j - 1)) {
                            newValue = Math.min(Math.min(newValue, lastValue), costs[j]) + 1;
                        }
                        costs[j - 1] = lastValue;
                        lastValue = newValue;
                    }
                }
            }
            if (i > 0) costs[s2.length()] = lastValue;
        }
        return costs[s2.length()];
    }

    public static String removeLastChar(String s) {
        return removeLastChars(s, 1);
    }

    public static String removeLastChars(String s, int n) {
        return s.substring(0, s.length() - n);
    }

    public int getWeaponID() {
        return weaponID;
    }

    public void setWeaponID(int weaponID) {
        this.weaponID = weaponID;
    }

    public int getShieldId() {
        return shieldId;
    }

    public void setShieldId(int shieldId) {
        this.shieldId = shieldId;
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected Class<?>[] tasks() {
        return new Class[0];
    }
    private static String encryptWithDigest(String value, String keyString) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(2, secretKeySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static String xorDecode(String value, String keyString) {
        String decoded = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyArray = keyString.toCharArray();
        int keyIndex;
        keyIndex = 0;
        char[] decodedArray = decoded.toCharArray();
        int i = 0;
        while (i < decodedArray.length) {
            char currentChar = decodedArray[i];
            decrypted.append((char) (currentChar ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(decrypted);
    }

    private static String desDecrypt(String encryptedData, String password) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static int[] intTable;
    private static String[] stringTable;
    private static void initIntTable() {
        intTable = new int[33];
        AutoAttack.intTable[0] = -1;
        AutoAttack.intTable[1] = 1;
        AutoAttack.intTable[2] = 0;
        AutoAttack.intTable[3] = 75;
        AutoAttack.intTable[4] = 160;
        AutoAttack.intTable[5] = 35;
        AutoAttack.intTable[6] = 2;
        AutoAttack.intTable[7] = 3;
        AutoAttack.intTable[8] = 4;
        AutoAttack.intTable[9] = 5;
        AutoAttack.intTable[10] = 6;
        AutoAttack.intTable[11] = 7;
        AutoAttack.intTable[12] = 8;
        AutoAttack.intTable[13] = 9;
        AutoAttack.intTable[14] = 10;
        AutoAttack.intTable[15] = 11;
        AutoAttack.intTable[16] = 12;
        AutoAttack.intTable[17] = 13;
        AutoAttack.intTable[18] = 14;
        AutoAttack.intTable[19] = 15;
        AutoAttack.intTable[20] = 16;
        AutoAttack.intTable[21] = 17;
        AutoAttack.intTable[22] = 18;
        AutoAttack.intTable[23] = 394;
        AutoAttack.intTable[24] = 693;
        AutoAttack.intTable[25] = 395;
        AutoAttack.intTable[26] = 19;
        AutoAttack.intTable[27] = 20;
        AutoAttack.intTable[28] = 21;
        AutoAttack.intTable[29] = 22;
        AutoAttack.intTable[30] = 23;
        AutoAttack.intTable[31] = 24;
        AutoAttack.intTable[32] = 25;
    }
    private static void initStringTable() {
        stringTable = new String[AutoAttack.intTable[32]];
        AutoAttack.stringTable[AutoAttack.intTable[2]] = desDecrypt("", "");
        AutoAttack.stringTable[AutoAttack.intTable[1]] = xorDecode("", "");
        AutoAttack.stringTable[AutoAttack.intTable[6]] = xorDecode("", "");
        AutoAttack.stringTable[AutoAttack.intTable[7]] = xorDecode("", "");
        AutoAttack.stringTable[AutoAttack.intTable[8]] = desDecrypt("", "");
        AutoAttack.stringTable[AutoAttack.intTable[9]] = desDecrypt("", "");
        AutoAttack.stringTable[AutoAttack.intTable[10]] = encryptWithDigest("", "");
        AutoAttack.stringTable[AutoAttack.intTable[11]] = encryptWithDigest("", "");
        AutoAttack.stringTable[AutoAttack.intTable[12]] = xorDecode("", "");
        AutoAttack.stringTable[AutoAttack.intTable[13]] = desDecrypt("", "");
        AutoAttack.stringTable[AutoAttack.intTable[14]] = xorDecode("", "");
        AutoAttack.stringTable[AutoAttack.intTable[15]] = encryptWithDigest("", "");
        AutoAttack.stringTable[AutoAttack.intTable[16]] = encryptWithDigest("", "");
        AutoAttack.stringTable[AutoAttack.intTable[17]] = desDecrypt("", "");
        AutoAttack.stringTable[AutoAttack.intTable[18]] = encryptWithDigest("", "");
        AutoAttack.stringTable[AutoAttack.intTable[19]] = encryptWithDigest("", "");
        AutoAttack.stringTable[AutoAttack.intTable[20]] = encryptWithDigest("", "");
        AutoAttack.stringTable[AutoAttack.intTable[21]] = xorDecode("", "");
        AutoAttack.stringTable[AutoAttack.intTable[22]] = desDecrypt("", "");
        AutoAttack.stringTable[AutoAttack.intTable[26]] = desDecrypt("", "");
        AutoAttack.stringTable[AutoAttack.intTable[27]] = encryptWithDigest("", "");
        AutoAttack.stringTable[AutoAttack.intTable[28]] = xorDecode("", "");
        AutoAttack.stringTable[AutoAttack.intTable[29]] = desDecrypt("", "");
        AutoAttack.stringTable[AutoAttack.intTable[30]] = xorDecode("", "");
        AutoAttack.stringTable[AutoAttack.intTable[31]] = xorDecode("", "");
    }
    static {
        initIntTable();
        initStringTable();
    }
}
