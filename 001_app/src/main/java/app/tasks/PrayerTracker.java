package app.tasks;

import com.google.common.collect.ComparisonChain;

import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;
import net.runelite.http.api.item.ItemEquipmentStats;
import net.runelite.http.api.item.ItemStats;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class PrayerTracker {
    private static final int MAX_DISTANCE;

    private static final int SPAWN_DELAY;

    private static final int LAVA_DELAY;

    private static final int GHOST_DELAY;
    private static final int TICKS_PER_CYCLE;
    private static final int CYCLE_LENGTH;
    public static final int WINDOW_TICKS;

    private static final int PREDICT_TICKS;
    private final List<Long> tickTimes;
    private static final int ROTATION_PERIOD;

    private static final int GAME_TICK_MOD;
    private static final int PROJECTILE_DELAY;
    private static final int RANGED_DELAY;
    private static final int MAGIC_DELAY;
    private static final int MELEE_DELAY;
    private static final int ATTACK_ANIMATION;
    private static final Logger LOG;
    private static final int INVALID_ID;
    private static final Set<Integer> mapRegionIds;
    private static int[] constants;
    private static String[] strings;
    private final List<PhaseEntry> attackTicks;
    private final List<NPC> npcs = new ArrayList<>();
    private NpcPhaseTracker target;
    private Prayer prayer;
    private int tickCounter;
    private boolean active;
    private int attackCount;
    private CerberusPhase attackStyle;
    @Inject
    private Client client;
    private int tickIndex;
    @Inject
    private ItemManager itemManager;

    public PrayerTracker() {
        this.attackTicks = new ArrayList<>();
        this.tickTimes = new ArrayList<>();
        this.prayer = Prayer.PROTECT_FROM_MAGIC;
        this.active = constants[0] != 0;
        this.attackCount = constants[0];
    }

    public void reset() {
        this.prayer = Prayer.PROTECT_FROM_MAGIC;
        this.setAttackStyle(null);
        this.setAttackCount(constants[0]);
        this.target = null;
        this.tickCounter = constants[0];
        this.tickIndex = constants[0];
        this.npcs.clear();
        this.attackTicks.clear();
        this.tickTimes.clear();
    }

    @Subscribe
    private void onNpcDespawned(NpcDespawned e) {
        NPC npc = e.getNpc();
        NpcInfo info = NpcInfo.fromNpc(npc);
        if (nonNull(info)) {
            System.out.println("" + info);
            this.npcs.remove(npc);
        }

        boolean nameMatches = nonNull(npc.getName()) && npc.getName().toLowerCase().contains(strings[constants[25]]);
        if (nameMatches) {
            this.reset();
        }

        if (isNull(this.target) && !this.npcs.isEmpty()) {
            this.npcs.clear();
        }

    }

    private static String decodeXor(String encoded, String key) {
        byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        String decoded = new String(decodedBytes, StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = decoded.toCharArray();
        int length = chars.length;

        for (int index = constants[0]; index < length; ++index) {
            char encryptedChar = chars[index];
            sb.append((char) (encryptedChar ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(sb);
    }

    private static String decodeDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decodeCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<PhaseEntry> getAttackTicks() {
        return this.attackTicks;
    }

    public NpcPhaseTracker getTarget() {
        return this.target;
    }

    public void setAttackCount(int attackCount) {
        this.attackCount = attackCount;
    }

    public Prayer getPrayer() {
        return this.prayer;
    }

    @Subscribe
    private void onProjectileSpawned(final ProjectileSpawned e) {
        if (!isNull(this.target)) {
            final Projectile projectile = e.getProjectile();
            final int health = this.target.getHealth();
            final CerberusPhase style = this.target.computePhase(constants[1], health);
            this.setAttackStyle(style);
            switch (projectile.getId()) {
                case 34: {
                    if (!this.npcs.isEmpty()) {
                        Log.debug(strings[constants[11]], this.tickCounter, this.target.getTickCount() + constants[1], health, style, strings[constants[12]]);
                    }
                    break;
                }
                case 100: {
                    if (!this.npcs.isEmpty()) {
                        Log.debug(strings[constants[7]], this.tickCounter, this.target.getTickCount() + constants[1], health, style, strings[constants[13]]);
                    }
                    break;
                }
                case 1242: {
                    Log.debug(strings[constants[8]], this.tickCounter, this.target.getTickCount() + constants[1], health, style, strings[constants[6]]);
                    if (style != CerberusPhase.TRIPLE)
                        this.target.advancePhase(CerberusPhase.AUTO);
                    else this.target.setPendingStyle(AttackStyle.MAGIC);

                    this.target.setPhase(this.tickCounter, AttackStyle.MAGIC);
                    break;
                }
                case 1245: {
                    LOG.debug(strings[constants[9]], this.tickCounter, this.target.getTickCount() + constants[1], health, style, strings[constants[10]]);
                    if (style != CerberusPhase.TRIPLE)
                        this.target.advancePhase(CerberusPhase.AUTO);
                    else this.target.setPendingStyle(AttackStyle.RANGED);

                    this.target.setPhase(this.tickCounter, AttackStyle.RANGED);
                    break;
                }
                case 1248: {
                    if (!this.npcs.isEmpty()) {
                        Log.debug(strings[constants[14]], this.tickCounter, this.target.getTickCount() + constants[1], health, style, strings[constants[15]]);
                    }
                    break;
                }
                default:
                    break;
            }

        }
    }

    @Subscribe
    private void onGameTick(GameTick e) {
        NPC npc = isNull(this.target) ? null : this.target.getNpc();
        if (npc == null) {
            this.npcs.clear();
        }

        if (this.attackCount + constants[4] < this.tickCounter) {
            this.npcs.clear();
        }

        if (this.tickTimes.size() <= this.tickIndex) {
            this.tickTimes.add(System.currentTimeMillis());
        } else {
            this.tickTimes.set(this.tickIndex, System.currentTimeMillis());
        }

        long oldestTime = 0L;

        for (int i = constants[0]; i < this.tickTimes.size(); ++i) {
            if (compareLongs(oldestTime, 0L) == 0) {
                oldestTime = this.tickTimes.get(i) + constants[5] * ((this.tickIndex - i + constants[6]) % constants[6]);
            } else {
                oldestTime = Math.min(oldestTime, this.tickTimes.get(i)
                        + constants[5] * ((this.tickIndex - i + constants[6]) % constants[6]));
            }
        }

        this.tickIndex = (this.tickIndex + constants[1]) % constants[6];
        this.tickCounter++;
        if (intEquals(this.tickCounter % constants[7], constants[3])) {
            this.selectPrayer();
        }

        this.rebuildAttackTicks();
        if (greaterThan(this.npcs.size(), constants[1])) {
            this.npcs.sort((left, right) ->
                    ComparisonChain.start()
                            .compare(left.getLocalLocation().getY(), right.getLocalLocation().getY())
                            .compare(left.getLocalLocation().getX(), right.getLocalLocation().getX())
                            .result());
        }

    }

    private void selectPrayer() {
        if (isNull(target)) return;

        int defStab = constants[0];
        int defMagic = constants[0];
        int defRange = constants[0];
        ItemContainer container = this.client.getItemContainer(InventoryID.EQUIPMENT);

        if (nonNull(container)) {
            Item[] items = container.getItems();
            int itemCount = items.length;

            for (int index = constants[0]; lessThan(index, itemCount); ++index) {
                Item item = items[index];
                if (isNull(item))
                    continue;

                ItemStats stats = this.itemManager.getItemStats(item.getId(), constants[0] != 0);
                if (isNull(stats)) {
                    continue;
                }

                ItemEquipmentStats equipment = stats.getEquipment();
                if (isNull(equipment))
                    continue;

                defStab += equipment.getDstab();
                defMagic += equipment.getDmagic();
                defRange += equipment.getDrange();
            }
        }

        int skillMagic = this.client.getBoostedSkillLevel(Skill.MAGIC);
        int skillDefence = this.client.getBoostedSkillLevel(Skill.DEFENCE);
        int magicRoll = (int) (skillMagic * 0.7D + skillDefence * 0.3D) + defMagic;
        int rangedRoll = skillDefence + defRange;
        int meleeRoll = skillDefence + defStab;
        if (nonNull(this.client.getLocalPlayer())) {
            WorldPoint playerLocation = this.client.getLocalPlayer().getWorldLocation();
            WorldPoint npcLocation = this.target.getNpc().getWorldLocation();
            // Outside melee reach of the target, melee can be ignored.
            if (!greaterOrEqual(playerLocation.getX(), npcLocation.getX() - constants[1]) || !lessOrEqual(playerLocation.getX(), npcLocation.getX() + constants[6])
                    || !greaterOrEqual(playerLocation.getY(), npcLocation.getY() - constants[1]) || greaterThan(playerLocation.getY(), npcLocation.getY() + constants[6])) {
                meleeRoll = constants[26];
            }
        }

        if (lessOrEqual(magicRoll, rangedRoll) && lessOrEqual(magicRoll, meleeRoll)) {
            this.prayer = Prayer.PROTECT_FROM_MAGIC;
        } else if (lessOrEqual(rangedRoll, meleeRoll)) {
            this.prayer = Prayer.PROTECT_FROM_MISSILES;
        } else {
            this.prayer = Prayer.PROTECT_FROM_MELEE;
        }

    }

    public List<NPC> getNpcs() {
        return this.npcs;
    }

    public boolean inKnownMapRegion() {
        int[] regions = this.client.getMapRegions();
        int length = regions.length;

        for (int index = constants[0]; lessThan(index, length); ++index) {
            int region = regions[index];
            if (mapRegionIds.contains(region)) {
                return constants[1] != 0;
            }
        }

        return constants[0] != 0;
    }

    public void setPrayer(Prayer prayer) {
        this.prayer = prayer;
    }

    public void setTarget(NPC npc) {
        this.target = new NpcPhaseTracker(npc);
    }

    public int getAttackCount() {
        return this.attackCount;
    }

    public int getTickCounter() {
        return this.tickCounter;
    }

    public TileObject findNearestInteractable() {
        return TileObjects.getNearest(tileObject -> {
            String[] actions = new String[constants[1]];
            actions[constants[0]] = strings[constants[28]];
            return tileObject.hasAction(actions) && Reachable.isInteractable(tileObject);
        });
    }

    public boolean interactNearestObject() {
        TileObject tileObject = this.findNearestInteractable();
        if (isNull(tileObject)) {
            Log.info(strings[constants[0]]);
            return constants[0] != 0;
        } else {
            WorldPoint playerLocation = Players.getLocal().getWorldLocation();
            WorldPoint location = tileObject.getWorldLocation();
            if (lessThan(playerLocation.getY(), location.getY())) {
                Log.info(strings[constants[1]]);
                tileObject.interact(strings[constants[2]]);
                return constants[1] != 0;
            } else {
                Log.info(strings[constants[3]]);
                return constants[0] != 0;
            }
        }
    }

    public void setAttackStyle(CerberusPhase attackStyle) {
        this.attackStyle = attackStyle;
    }

    @Subscribe
    private void onNpcSpawned(NpcSpawned e) {
        NPC npc = e.getNpc();
        if (isNull(target) && nonNull(npc) && nonNull(npc.getName()) && npc.getName().toLowerCase().contains(strings[constants[23]])) {
            Log.debug(strings[constants[24]], npc.getName(), npc.getId());
            target = new NpcPhaseTracker(npc);
            tickCounter = constants[0];
            tickIndex = constants[0];
            attackTicks.clear();
            tickTimes.clear();
        }

        if (isNull(npc)) {
            return;
        }

        NpcInfo info = NpcInfo.fromNpc(npc);
        if (nonNull(info)) {
            System.out.println("" + info);
            this.npcs.add(npc);
            this.setAttackCount(this.tickCounter);
        }
    }

    public boolean isActive() {
        return active;
    }

    /** In the arena and Cerberus is gone. */
    public boolean canLoot() {
        return inKnownMapRegion() && isNull(this.target);
    }

    @Subscribe
    private void onAnimationChanged(AnimationChanged e) {
        if (isNull(target)) return;

        Actor actor = e.getActor();
        NPC npc = this.target.getNpc();
        if (!nonNull(npc) || notSame(actor, npc)) {
            return;
        }

        int animation = npc.getAnimation();
        int health = this.target.getHealth();
        CerberusPhase style = this.target.computePhase(constants[1], health);
        switch (animation) {
            case -1:
            case 4489:
            case 4490:
                break;
            case 4486:
            case 4487:
                this.target = new NpcPhaseTracker(this.target.getNpc());
                this.tickCounter = constants[0];
                this.attackTicks.clear();
                this.tickTimes.clear();
                this.tickIndex = constants[0];
                this.target.setPhase(this.tickCounter, AttackStyle.SPAWN);
                break;
            case 4491:
                Log.debug(strings[constants[16]], tickCounter, target.getTickCount() + constants[1], health, style, strings[constants[17]]);
                target.setPendingStyle(null);
                target.advancePhase(style);
                target.setPhase(tickCounter, AttackStyle.MELEE);
                break;
            case 4493:
                Log.debug(strings[constants[18]], tickCounter, target.getTickCount() + constants[1], health, style, strings[constants[19]]);
                target.advancePhase(CerberusPhase.LAVA);
                target.setPhase(tickCounter, AttackStyle.LAVA);
                break;
            case 4494:
                Log.debug(strings[constants[20]], tickCounter, target.getTickCount() + constants[1], health, style, strings[constants[21]]);
                target.advancePhase(CerberusPhase.GHOSTS);
                target.setGhostsTick(tickCounter);
                target.setTimestamp(System.currentTimeMillis());
                target.setPhase(tickCounter, AttackStyle.GHOSTS);
                break;
            case 4495:
                this.target = null;
                this.npcs.clear();
                break;
            default:
                Log.debug(strings[constants[22]], this.tickCounter, animation);
                break;
        }
    }

    public CerberusPhase getAttackStyle() {
        return this.attackStyle;
    }

    public boolean isAttacking() {
        return nonNull(this.target) && nonNull(this.target.getNpc()) && intEquals(this.target.getNpc().getAnimation(), ATTACK_ANIMATION);
    }

    /**
     * Predicts the attacks of the next ticks from the target's current phase, the ghosts and the active prayer.
     */
    private void rebuildAttackTicks() {
        this.attackTicks.clear();
        if (isNull(this.target)) return;

        if (isNull(this.target.getPhase())) return;

        final int phaseTick = this.target.getPhaseTick();
        final int health = this.target.getHealth();
        final CerberusPhase style = this.target.computePhase(constants[1], health);
        final CerberusPhase currentStyle = this.target.getPhase();
        int delay = constants[0];
        if (nonNull(currentStyle)) {
            delay = currentStyle.getDelay();
        }

        for (int tick = this.tickCounter + constants[1]; lessOrEqual(tick, this.tickCounter + constants[7]); tick++) {
            if (intEquals(this.npcs.size(), constants[3])) {
                // Each ghost attacks at a fixed tick offset after the ghosts phase started.
                NpcInfo ghost;
                if (intEquals(this.target.getGhostsTick(), tick - constants[15])) {
                    ghost = NpcInfo.fromNpc(this.npcs.get(constants[0]));
                } else if (intEquals(this.target.getGhostsTick(), tick - constants[17])) {
                    ghost = NpcInfo.fromNpc(this.npcs.get(this.npcs.size() - constants[2]));
                } else if (intEquals(this.target.getGhostsTick(), tick - constants[19])) {
                    ghost = NpcInfo.fromNpc(this.npcs.get(this.npcs.size() - constants[1]));
                } else {
                    ghost = null;
                }

                if (nonNull(ghost)) {
                    switch (ghost.getSkill()) {
                        case ATTACK:
                            this.attackTicks.add(new PhaseEntry(tick, AttackStyle.GHOST_MELEE));
                            break;
                        case RANGED:
                            this.attackTicks.add(new PhaseEntry(tick, AttackStyle.GHOST_RANGED));
                            break;
                        case MAGIC:
                            this.attackTicks.add(new PhaseEntry(tick, AttackStyle.GHOST_MAGIC));
                            break;
                        default:
                            break;
                    }
                    continue;
                }
            }

            if (same(style, CerberusPhase.TRIPLE)) {
                if (same(this.target.getPendingStyle(), AttackStyle.MAGIC)) {
                    if (intEquals(phaseTick + constants[8], tick)) {
                        this.attackTicks.add(new PhaseEntry(tick, AttackStyle.RANGED));
                    } else if (intEquals(phaseTick + constants[10], tick)) {
                        this.attackTicks.add(new PhaseEntry(tick, AttackStyle.MELEE));
                    }
                } else if (same(this.target.getPendingStyle(), AttackStyle.RANGED)) {
                    if (intEquals(phaseTick + constants[8], tick)) {
                        this.attackTicks.add(new PhaseEntry(tick, AttackStyle.MELEE));
                    }
                } else if (isNull(this.target.getPendingStyle())) {
                    if (intEquals(phaseTick + delay + constants[2], tick)) {
                        this.attackTicks.add(new PhaseEntry(tick, AttackStyle.MAGIC));
                    } else if (intEquals(phaseTick + delay + constants[6], tick)) {
                        this.attackTicks.add(new PhaseEntry(tick, AttackStyle.RANGED));
                    }
                }
            } else if (same(style, CerberusPhase.AUTO) && intEquals(phaseTick + delay + constants[1], tick)) {
                if (same(this.prayer, Prayer.PROTECT_FROM_MAGIC)) {
                    this.attackTicks.add(new PhaseEntry(tick, AttackStyle.MAGIC));
                } else if (same(this.prayer, Prayer.PROTECT_FROM_MISSILES)) {
                    this.attackTicks.add(new PhaseEntry(tick, AttackStyle.RANGED));
                } else if (same(this.prayer, Prayer.PROTECT_FROM_MELEE)) {
                    this.attackTicks.add(new PhaseEntry(tick, AttackStyle.MELEE));
                }
            }
        }
    }

    private static boolean nonNull(Object obj) {
        return obj != null;
    }

    private static int compareLongs(long x, long y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    private static void initStrings() {
        strings = new String[constants[46]];
        strings[constants[0]] = decodeXor("", "");
        strings[constants[1]] = decodeXor("", "");
        strings[constants[2]] = decodeDes("", "");
        strings[constants[3]] = decodeCipher("", "");
        strings[constants[8]] = decodeXor("", "");
        strings[constants[6]] = decodeXor("", "");
        strings[constants[9]] = decodeXor("", "");
        strings[constants[10]] = decodeCipher("", "");
        strings[constants[11]] = decodeDes("", "");
        strings[constants[12]] = decodeXor("", "");
        strings[constants[7]] = decodeCipher("", "");
        strings[constants[13]] = decodeCipher("", "");
        strings[constants[14]] = decodeDes("", "");
        strings[constants[15]] = decodeDes("", "");
        strings[constants[16]] = decodeDes("", "");
        strings[constants[17]] = decodeDes("", "");
        strings[constants[18]] = decodeCipher("", "");
        strings[constants[19]] = decodeXor("", "");
        strings[constants[20]] = decodeCipher("", "");
        strings[constants[21]] = decodeCipher("", "");
        strings[constants[22]] = decodeCipher("", "");
        strings[constants[23]] = decodeDes("", "");
        strings[constants[24]] = decodeCipher("", "");
        strings[constants[25]] = decodeXor("", "");
        strings[constants[28]] = decodeCipher("", "");
    }

    private static void initConstants() {
        constants = new int[47];
        constants[0] = (0x77 ^ 0x47) & ~(0x22 ^ 0x12);
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = 0x38 ^ 0x79;
        constants[5] = ~0x4183 & 0x43db;
        constants[6] = 0xc2 ^ 0xc7;
        constants[7] = 0xdc ^ 0xab ^ (0xd7 ^ 0xaa);
        constants[8] = 0x9a ^ 0x9e;
        constants[9] = 0xb1 ^ 0xb7;
        constants[10] = 0x8d ^ 0x89 ^ "   ".length();
        constants[11] = 0x59 ^ 0x51;
        constants[12] = 102 + 14 - 58 + 98 ^ 102 + 98 - 76 + 25;
        constants[13] = 0x9a ^ 0x91;
        constants[14] = 0x3f ^ 0x33;
        constants[15] = 0xdc ^ 0xa2 ^ (0x35 ^ 0x46);
        constants[16] = 0xe ^ 0x24 ^ (0x60 ^ 0x44);
        constants[17] = 0x4e ^ 0x41;
        constants[18] = 0xad ^ 0xbd;
        constants[19] = 0x8c ^ 0x9d;
        constants[20] = 0x18 ^ 0xa;
        constants[21] = 0x72 ^ 0x43 ^ (0x1a ^ 0x38);
        constants[22] = 0x20 ^ 0x51 ^ (0xe8 ^ 0x8d);
        constants[23] = 0x39 ^ 0x41 ^ (0x63 ^ 0xe);
        constants[24] = 146 + 22 - 104 + 102 ^ 145 + 48 - 72 + 55;
        constants[25] = 0x6e ^ 0x79;
        constants[26] = -" ".length() & (~0 & 0x7fffffff);
        constants[27] = -(~0x688 & 0x6ee9) & (~0x400 & 0x7ded);
        constants[28] = 0x61 ^ 0x79;
        constants[29] = ~0x500b & 0x54eb;
        constants[30] = -(~0x2040 & 0x3241) & (~0x6120 & 0x77fd);
        constants[31] = -(~0x33e8 & 0x3ffd) & (~0x2060 & 0x3dfd);
        constants[32] = -(~0x5108 & 0x5f6a) & (~0x18 & 0x1fff);
        constants[33] = ~0x4c60 & 0x5def;
        constants[34] = -(~0x1148 & 0x3769) & (~0x4840 & 0x7fee);
        constants[35] = ~0x7025 & 0x74ff;
        constants[36] = 0x16 ^ 0x72;
        constants[37] = ~0x6250 & 0x73db;
        constants[38] = ~0x5220 & 0x56ff;
        constants[39] = ~0x4e21 & 0x5fab;
        constants[40] = 0x85 ^ 0xa7;
        constants[41] = -" ".length();
        constants[42] = ~0x2840 & 0x39c7;
        constants[43] = -(~0x2b50 & 0x2ffd) & (~0x6000 & 0x77bf);
        constants[44] = -(~0x10a8 & 0x13e9) & (~0x68a3 & 0x7ff7);
        constants[45] = ~0xacc & 0x1fdf;
        constants[46] = 0xa4 ^ 0xac ^ (0x49 ^ 0x58);
    }

    private static boolean same(Object x, Object y) {
        return x == y;
    }

    private static boolean notSame(Object x, Object y) {
        return x != y;
    }

    private static boolean lessOrEqual(int value, int limit) {
        return value <= limit;
    }

    private static boolean intEquals(int a, int b) {
        return a == b;
    }

    private static boolean greaterOrEqual(int value, int limit) {
        return value >= limit;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean lessThan(int value, int limit) {
        return value < limit;
    }

    private static boolean greaterThan(int value, int limit) {
        return value > limit;
    }

    static {
        initConstants();
        initStrings();
        PROJECTILE_DELAY = constants[29];
        MAGIC_DELAY = constants[30];
        RANGED_DELAY = constants[31];
        MELEE_DELAY = constants[32];
        ATTACK_ANIMATION = constants[27];
        SPAWN_DELAY = constants[33];
        LAVA_DELAY = constants[34];
        GHOST_DELAY = constants[35];
        TICKS_PER_CYCLE = constants[36];
        CYCLE_LENGTH = constants[37];
        WINDOW_TICKS = constants[38];
        PREDICT_TICKS = constants[39];
        ROTATION_PERIOD = constants[40];
        GAME_TICK_MOD = constants[17];
        INVALID_ID = constants[41];
        MAX_DISTANCE = constants[42];
        LOG = LoggerFactory.getLogger(PrayerTracker.class);
        mapRegionIds = Set.of(constants[43], constants[44], constants[45]);
    }
}
