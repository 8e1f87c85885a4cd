package gg.normetro.basics.combat.SlayerAssistant;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.NPCManager;
import net.runelite.client.game.NpcUtil;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

import app.tasks.KrakenTask;
import app.tasks.BraceletTask;
import app.tasks.SlayerMonster;
import app.tasks.ExplosiveTask;

@SquireUtil
@PluginDescriptor(
        name = "Squire Slayer Assistant",
        description = "Auto-killing blows so you do not have to spend Slayer points on it. " +
                "Auto-equipping expeditious bracelets/bracelets of slaughter.",
        enabledByDefault = false
)
public class SlayerAssistant extends SquirePlugin {

    @SuppressWarnings("unused")
    protected void onStart() {
    }

    @SuppressWarnings("unused")
    protected void onStop() {
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class[] {ExplosiveTask.class, BraceletTask.class, KrakenTask.class};
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (isNonZero(event.getMessage().contains(constantStrings[constantInts[1]]) ? 1 : 0)) {
            forceStop();
        }
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        List<NPC> npcs = NPCs.getAll((npc) -> isSame(npc.getInteracting(), Players.getLocal())
                && isNonZero(npc.hasAction(constantStrings[constantInts[0]]) ? 1 : 0)
                && isLessOrEqual(npc.getWorldLocation().distanceTo(Players.getLocal()), constantInts[6]));
        Item explosive = Inventory.getFirst(new int[] {constantInts[2]});
        if (isZero(npcs.isEmpty() ? 1 : 0)) {
            Iterator iterator = npcs.iterator();

            int hp;
            while (isNonZero(iterator.hasNext() ? 1 : 0))

            {
                NPC npc = (NPC)iterator.next();
                hp = estimateHealth(npc);
                if (isGreater(hp, -1) && isLessOrEqual(hp, SlayerMonster.GARGOYLES.getFinishingHealth()) && isNotNull(explosive)) {
                    explosive.useOn(npc);
                }
            }

            Actor interacting = Players.getLocal().getInteracting();
            if (isNonZero(interacting instanceof NPC ? 1 : 0)) {
                NPC target = (NPC)interacting;
                hp = this.estimateHealth(target);
                if (isGreater(hp, -1) && isLessOrEqual(hp, SlayerMonster.GARGOYLES.getFinishingHealth()) && isNotNull(explosive)) {
                    explosive.useOn(target);
                }
            }
        }

    }

    // Estimates the NPC's current hitpoints from its health bar, or -1 if unknown.
    private int estimateHealth(NPC npc) {
        if ((isNull(npc) || isNull(npc.getName()))) {
            return -1;
        } else {
            int ratio = npc.getHealthScale();
            int health = npc.getHealthRatio();
            Integer fullHealth = this.npcManager.getHealth(npc.getId());
            return isNonNegative(health) && isPositive(ratio) && !isNull(fullHealth) ? (int)((fullHealth * health / ratio) + 0.5F) : -1;
        }
    }

    @Inject
    private NPCManager npcManager;
    @Inject
    private NpcUtil npcUtil;
    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    private static void initConstantInts() {
        constantInts = new int[8];
        constantInts[0] = 1;
        constantInts[1] = 0;
        constantInts[2] = 4162;
        constantInts[3] = -" ".length();
        constantInts[4] = 3;
        constantInts[5] = " ".length() << 1;
        constantInts[6] = 4;
        constantInts[7] = 8;
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constantInts[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constantInts[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptRaw(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constantInts[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstantStrings() {
        constantStrings = new String[constantInts[5]];
        constantStrings[constantInts[1]] = decryptDes("", "");
        constantStrings[constantInts[0]] = decryptRaw("", "");
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isLessOrEqual(int left, int right) {
        return left <= right;
    }

    private static boolean isGreater(int left, int right) {
        return left > right;
    }

    private static int[] constantInts;
    private static String[] constantStrings;

    static {
        initConstantInts();
        initConstantStrings();
    }
}
