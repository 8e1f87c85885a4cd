package gg.normetro.basics.combat.SlayerAssistant;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.NPCManager;
import net.runelite.client.game.NpcUtil;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@PluginDescriptor(
        name = "Squire Slayer Assistant",
        description = "Auto-killing blows so you do not have to spend Slayer points on it. Auto-equipping expeditious bracelets/bracelets of slaughter.",
        enabledByDefault = false
)
@SquireUtil
public class SlayerAssistant extends SquirePlugin {
    @Inject
    private NPCManager npcManager;

    @Inject
    private NpcUtil npcUtil;

    // [0]: chat text that stops the plugin, [1]: NPC action used to pick targets
    private static String[] stringTable;

    static {
        initStringTable();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected Class<?>[] tasks() {
        return new Class[]{
                ThrowFishingExplosive.class,
                EquipBracelets.class,
                DisturbKraken.class
        };
    }

    protected void onStart() {}

    protected void onStop() {}

    // Estimates the NPC's current hitpoints from its health bar, -1 if unknown
    private int calculateHealth(final NPC npc) {
        if (!isNotNull(npc) || isNull(npc.getName())) return -1;

        final int healthScale = npc.getHealthScale();
        final int healthRatio = npc.getHealthRatio();
        final Integer maxHealth = npcManager.getHealth(npc.getId());

        if (!isNonNegative(healthRatio) || !isPositive(healthScale) || isNull(maxHealth)) return -1;

        return (int) (maxHealth * healthRatio / healthScale + 0.5f);
    }

    @Subscribe
    public void onChatMessage(final ChatMessage chatMessage) {
        if (isNonZero(chatMessage.getMessage().contains(stringTable[0]) ? 1 : 0)) {
            forceStop();
        }
    }

    @Subscribe
    public void onGameTick(final GameTick event) {
        final List<NPC> kraken = NPCs.getAll(npc ->
                isSameObject(npc.getInteracting(), Players.getLocal()) && isNonZero(npc.hasAction(stringTable[1]) ? 1 : 0) && isLessOrEqual(npc.getWorldLocation().distanceTo(Players.getLocal()), 4)
        );
        final Item explosive = Inventory.getFirst(4162);
        if (isZero(kraken.isEmpty() ? 1 : 0)) {
            for (final NPC npc : kraken) {
                final int health = calculateHealth(npc);

                if (isGreaterThan(health, -1) && isLessOrEqual(health, Task.GARGOYLES.getWeaknessThreshold())) {
                    System.out.println(health);
                    final NPC target = kraken.get(0);
                    if (isNotNull(explosive) && isSameObject(Players.getLocal().getInteracting(), target)) {
                        explosive.useOn(target);
                        Time.sleep(4L);
                    }
                }
            }
        }
    }

    private static void initStringTable() {
        stringTable = new String[2];
        stringTable[0] = decodeXorBase64("", "");
        stringTable[1] = decryptAes("", "");
    }

    private static String decodeXorBase64(String encodedString, String key) {
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptString = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char ch : encodedString.toCharArray()) {
            decryptString.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decryptString);
    }

    private static String decryptAes(String encodedString, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            final byte[] decodedBytes = Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int operator) {
        return operator == 0;
    }

    private static boolean isNonZero(int operator) {
        return operator != 0;
    }

    private static boolean isNonNegative(int operator) {
        return operator >= 0;
    }

    private static boolean isPositive(int operator) {
        return operator > 0;
    }

    private static boolean isGreaterThan(int operator, int operand) {
        return operator > operand;
    }

    private static boolean isLessOrEqual(int operator, int operand) {
        return operator <= operand;
    }

    private static boolean isSameObject(Object operator, Object operand) {
        return operator == operand;
    }
}
