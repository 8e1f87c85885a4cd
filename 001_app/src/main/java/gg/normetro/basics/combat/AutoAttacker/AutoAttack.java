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

import lombok.Getter;

import net.runelite.api.EnumComposition;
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

import app.tasks.TeleportItem;
import app.tasks.TeleportType;

@PluginDescriptor(name = "Herald Auto Attacker", description = "Auto Attacks when idle", enabledByDefault = false)
@SquireUtil
public class AutoAttack extends SquirePlugin {
    @Inject
    AutoAttackConfig config;
    @Inject
    ConfigManager configManager;
    @Inject
    ClientThread clientThread;
    WorldPoint safeSpotPoint;

    private int weaponId = -1;

    @Getter
    private int shieldId = -1;

    // Encoded string table, decoded once when the class is loaded
    private static String[] strings;

    static {
        initStrings();
    }


    @Provides
    AutoAttackConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(AutoAttackConfig.class);
    }

    @Override
    protected void onStart() {
        if(config.safeSpot() == true) {
            safeSpotPoint = Players.getLocal().getWorldLocation();
        }
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected Class<?>[] tasks() {
        return new Class[0];
    }

    @Subscribe
    public void onVarbitChanged(VarbitChanged event) {

        clientThread.invokeLater(() -> {
            // 394: slayer task size varp, 693: slayer task creature enum, 395: slayer task creature varp
            if (config.fillSlayer() && event.getIndex() == 394) {
                EnumComposition slayerMonsterEnum = Static.getClient().getEnum(693);
                String slayerMonstersCsv = slayerMonsterEnum.getStringValue(Vars.getVarp(395));

                if (slayerMonstersCsv.endsWith(strings[20])) {
                    // Remove the trailing character
                    String taskName = dropLastChar(slayerMonstersCsv);

                    if(taskName.equals(strings[21])) {
                        taskName = strings[22];
                    }
                    configManager.setConfiguration(strings[23], strings[24], taskName);
                } else {
                    configManager.setConfiguration(strings[25], strings[26], slayerMonstersCsv);
                }
            }


        });
    }

    private static String decryptAes(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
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

    public static String dropLastChar(String input) {
        return dropTail(input, 1);
    }
    public static String dropTail(String input, int count) {
        return input.substring(0, input.length() - count);
    }

    private void teleportByTab() {
        Item teleport = Inventory.getFirst(x -> x.hasAction(strings[19]));
        if (teleport == null) {
            System.out.println(strings[16]);
            return;
        }

        teleport.interact(strings[17]);
    }

    private void teleportBySpell() {
        Magic.cast(config.teleportSpell().getSpell());
    }

    private void teleportByItem() {
        TeleportItem teleport = config.teleportItem();
        boolean shouldEquip = teleport.requiresEquip();
        int[] ids = teleport.getItem();
        String action = teleport.getAction();
        if (shouldEquip && !Equipment.contains(ids) && Inventory.contains(ids)) {
            interactInventoryItem(ids);
        }


        if (Equipment.contains(ids)) {
            Equipment.getFirst(ids).interact(action);
        }

        if (Inventory.contains(ids)) {
            Inventory.getFirst(ids).interact(action);
        }
    }

    private void interactInventoryItem(int[] ids) {
        Inventory.getFirst(ids).interact(strings[18]);
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (event.getMessage().contains(strings[12]) && config.teleportAfterTask() != false) {
            TeleportType type = config.teleportType();
            if (type == TeleportType.TAB) {
                teleportByTab();
            } else if (type == TeleportType.SPELL) {
                teleportBySpell();
            } else if (type == TeleportType.ITEM) {
                teleportByItem();
            }
            configManager.setConfiguration(strings[13], strings[14], strings[15]);
        }

    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyCharArray = key.toCharArray();
        int keyCharArrayLen = keyCharArray.length;
        int keyCharArrayIndex = 0;
        for (char charFromString: encoded.toCharArray()) {
            result.append((char)(charFromString ^ keyCharArray[keyCharArrayIndex++ % keyCharArrayLen]));
        }
        return String.valueOf(result);
    }

    private static void initStrings() {
        strings = new String[28];
        strings[0] = decryptDes("", "");
        strings[1] = decodeXor("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decryptDes("", "");
        strings[4] = decryptAes("", "");
        strings[5] = decryptDes("", "");
        strings[6] = decodeXor("", "");
        strings[7] = decryptAes("", "");
        strings[8] = decryptAes("", "");
        strings[9] = decodeXor("", "");
        strings[10] = decryptDes("", "");
        strings[11] = decodeXor("", "");
        strings[12] = decodeXor("", "");
        strings[13] = decryptAes("", "");
        strings[14] = decryptAes("", "");
        strings[15] = decryptDes("", "");
        strings[16] = decodeXor("", "");
        strings[17] = decodeXor("", "");
        strings[18] = decryptAes("", "");
        strings[19] = decryptAes("", "");
        strings[20] = decodeXor("", "");
        strings[21] = decryptAes("", "");
        strings[22] = decryptDes("", "");
        strings[23] = decryptAes("", "");
        strings[24] = decodeXor("", "");
        strings[25] = decryptDes("", "");
        strings[26] = decryptDes("", "");
        strings[27] = decryptDes("", "");
    }

    public void setShieldId(int shieldId) {
        this.shieldId = shieldId;
    }

    public void setWeaponId(int weaponId) {
        this.weaponId = weaponId;
    }

    public int getWeaponId() {
        return this.weaponId;
    }


    @Subscribe
    public void onGameTick(GameTick event) {
        if (!Movement.shouldWalk()) {
            return;
        }
        if(config.safeSpot() == true) {
            if (safeSpotPoint == null) {
                safeSpotPoint = Players.getLocal().getWorldLocation();
            }
            if (safeSpotPoint.distanceTo(Players.getLocal()) > config.safeSpotRadius() && !Players.getLocal().isMoving()) {
                if (safeSpotPoint.distanceTo(Players.getLocal()) >= 75) {
                    return;
                }
                Movement.walkTo(safeSpotPoint);
                return;

            }
        }

        if (Combat.isSpecEnabled() == false) {

            Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
            if (weapon != null) {
                if (weapon.getId() == config.specWeapon().getItemId()) {
                    Widget widget = Widgets.get(160, 35);
                    if (widget != null) {

                        widget.interact(0);
                    }
                }
            }
        }
        if (Players.getLocal().getInteracting() == null) {

            List<NPC> npc_list = NPCs.getAll(x -> x.isDead() == false && x.getInteracting() == Players.getLocal() && (x.hasAction(strings[27]) == true) && (x.getName().contains(config.npcName()) == true));

            if (npc_list.isEmpty() != true && Players.getLocal().isIdle() == true) {
                npc_list.get(0).interact(strings[5]);
            }

            if (config.exactName() == true) {
                NPC attackable = Combat.getAttackableNPC(x -> x.getName().equalsIgnoreCase(config.npcName()) && x.isDead() != true && x.distanceTo(Players.getLocal()) <= config.npcDistance() && Walker.buildPath(x.getWorldLocation()).size() <= config.npcDistance());
                if (attackable == null) {
                    return;
                }
                if (attackable.getName().equalsIgnoreCase(strings[6]) && npc_list.isEmpty() == true && Players.getLocal().isMoving() != true) {
                    attackable.interact(strings[7]);
                    Time.sleep(2);

                }


                if (npc_list.isEmpty() == true && Players.getLocal().isMoving() != true && attackable.isDead() != true) {
                    attackable.interact(strings[8]);
                    Time.sleep(2);

                }

            }

            if (config.exactName() == false) {
                NPC attackable = Combat.getAttackableNPC(x -> x.getName().toLowerCase().contains(config.npcName().toLowerCase()) && x.isDead() != true && x.distanceTo(Players.getLocal()) <= config.npcDistance() && Walker.buildPath(x.getWorldLocation()).size() <= config.npcDistance());
                if (attackable == null) {
                    return;
                }

                if (attackable.getName().equalsIgnoreCase(strings[9]) && npc_list.isEmpty() == true && Players.getLocal().isMoving() != true) {
                    attackable.interact(strings[10]);
                    Time.sleep(2);

                }


                if (npc_list.isEmpty() == true && Players.getLocal().isMoving() != true && attackable.isDead() != true) {
                    attackable.interact(strings[11]);
                    Time.sleep(2);

                }

            }
            return;
        }

        if (Combat.getSpecEnergy() < config.specWeapon().getEnergyCost()) {
            Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
            if (weapon != null) {
                if (weapon.getId() != getWeaponId() && Inventory.contains(getWeaponId())) {
                    Inventory.getFirst(getWeaponId()).interact(strings[0]);
                }

            }
            Item shield = Equipment.fromSlot(EquipmentInventorySlot.SHIELD);
            if (getShieldId() != -1 && (shield == null || getShieldId() != shield.getId()) && Inventory.contains(getShieldId())) {
                Inventory.getFirst(getShieldId()).interact(strings[1]);
            }
        }


        if (Combat.getSpecEnergy() >= config.specWeapon().getEnergyCost()) {

            Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
            Item shield = Equipment.fromSlot(EquipmentInventorySlot.SHIELD);


            if (weapon != null && weapon.getId() != config.specWeapon().getItemId()) {
                if (Inventory.contains(config.specWeapon().getItemId()) == true) {
                    setWeaponId(weapon.getId());

                    setShieldId(shield == null ? -1 : shield.getId());
                    if (config.specWeapon().isTwoHanded() == false) {
                        Inventory.getFirst(config.specWeapon().getItemId()).interact(strings[2]);

                    }
                    if (config.specWeapon().isTwoHanded() == true && Inventory.getFreeSlots() > 2) {
                        Inventory.getFirst(config.specWeapon().getItemId()).interact(strings[3]);

                    } else {
                        System.out.println(strings[4]);

                    }

                }
            }

        }

    }


}
