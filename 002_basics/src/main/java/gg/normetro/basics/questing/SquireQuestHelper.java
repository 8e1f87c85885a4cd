package gg.normetro.basics.questing;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.basics.questing.overlay.QuestInfoBox;
import gg.normetro.basics.questing.tasks.AttackNpc;
import gg.normetro.basics.questing.tasks.BankForItem;
import gg.normetro.basics.questing.tasks.DetailedStep;
import gg.normetro.basics.questing.tasks.EquipStep;
import gg.normetro.basics.questing.tasks.InteractWithObject;
import gg.normetro.basics.questing.tasks.PressContinue;
import gg.normetro.basics.questing.tasks.PressDialogOption;
import gg.normetro.basics.questing.tasks.RotateMirror;
import gg.normetro.basics.questing.tasks.TalkToNpc;
import gg.normetro.basics.questing.tasks.UseItemOnItem;
import gg.normetro.basics.questing.tasks.WidgetStep;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JOptionPane;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.config.Keybind;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.input.KeyListener;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;
import net.unethicalite.client.managers.interaction.InteractionManager;

@SquireUtil
@PluginDescriptor(
        name = "Squire Quest QOL",
        enabledByDefault = false
)
public class SquireQuestHelper extends SquirePlugin
{
    @Inject
    private QuestInfoBox questInfoBox;

    private final KeyListener hotKeyListener;

    private boolean enabled = true;

    @Inject
    private PluginManager pluginManager;

    @Provides
    SquireQuestHelperConfig provideConfig(final ConfigManager configManager)
    {
        return configManager.getConfig(SquireQuestHelperConfig.class);
    }

    public SquireQuestHelper()
    {
        this.hotKeyListener = new KeyListener()
        {
            @Override
            public void keyTyped(final KeyEvent e)
            {
                final Keybind keybind = config.pauseRestart();

                if (keybind.matches(e))
                {
                    e.consume();
                }
            }

            @Override
            public void keyPressed(final KeyEvent e)
            {
                final Keybind keybind = config.pauseRestart();

                if (keybind.matches(e))
                {
                    enabled = !enabled;

                    e.consume();
                }
            }

            @Override
            public void keyReleased(final KeyEvent e)
            {
                final Keybind keybind = config.pauseRestart();

                if (keybind.matches(e))
                {
                    e.consume();
                }
            }
        };
    }

    @Inject
    private EventBus eventBus;

    @Inject
    private KeyManager keyManager;

    @Inject
    private SquireQuestHelperConfig config;

    @Inject
    private OverlayManager overlayManager;

    public boolean isEnabled()
    {
        return enabled;
    }

    @Override
    protected void onStart()
    {
        InteractionManager.setHelper(true);

        overlayManager.add(questInfoBox);
        eventBus.register(questInfoBox);

        keyManager.registerKeyListener(hotKeyListener);

        enabled = true;
    }

    public boolean currentTextMatches(String... texts)
    {
        for (String text: texts) {
            if (getCurrentTexts().stream().anyMatch(currentText -> currentText.toLowerCase().contains(text.toLowerCase())))
            {
                return true;
            }
        }

        return false;
    }

    public List<Integer> getHighlightItemRequirements()
    {
        final List<Object> itemRequirements = getAllItemRequirements();

        return itemRequirements.stream().filter(requirement -> {
            try
            {
                final Method method = requirement.getClass().getDeclaredMethod(s[21], Client.class);
                method.setAccessible(true);
                return (boolean) method.invoke(requirement, Static.getClient());
            }
            catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException ex)
            {
                return false;
            }
        }).flatMap(SquireQuestHelper::requirementToIds).collect(Collectors.toList());
    }

    public List<Integer> getMissingItemIds() {
        return getStepRequirements()
                .stream()
                .filter(requirement -> requirement.getClass().getSimpleName().contains(s[23]))
                .filter(step -> {
                    try
                    {
                        final Method method = step.getClass().getDeclaredMethod(s[22], Client.class);
                        method.setAccessible(true);
                        return !(boolean) method.invoke(step, Static.getClient());
                    }
                    catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex)
                    {
                        return false;
                    }
                })
                .flatMap(SquireQuestHelper::requirementToIds)
                .collect(Collectors.toList());
    }

    public List<Object> getAllItemRequirements()
    {
        final List<Object> requirements = getStepRequirements();

        return convertToSingularRequirements(requirements);
    }

    private List<Object> convertToSingularRequirements(final List<Object> requirements)
    {
        final List<Object> converted = requirements.stream()
                .filter(requirement -> requirement.getClass().getSimpleName().contains(s[27]))
                .flatMap(requirement -> {
                    if (requirement.getClass().getSimpleName().equals(s[25]))
                    {
                        try
                        {
                            final Field field = requirement.getClass().getDeclaredField(s[26]);
                            field.setAccessible(true);
                            final List<Object> reqList = (List) field.get(requirement);
                            return reqList.stream();
                        }
                        catch (NoSuchFieldException | IllegalAccessException ex)
                        {
                            return Stream.empty();
                        }
                    }

                    return Stream.of(requirement);
                })
                .collect(Collectors.toList());

        if (converted.stream().anyMatch(requirement -> requirement.getClass().getSimpleName().equals(s[24])))
        {
            return convertToSingularRequirements(converted);
        }

        return converted;
    }

    public List<Integer> getEquippedRequirements()
    {
        return getAllItemRequirements()
                .stream()
                .filter(requirement -> {
                    try
                    {
                        final Field field = requirement.getClass().getDeclaredField(s[28]);
                        field.setAccessible(true);
                        return (boolean) field.get(requirement);
                    }
                    catch (NoSuchFieldException | IllegalAccessException ex)
                    {
                        return false;
                    }
                })
                .flatMap(SquireQuestHelper::requirementToIds)
                .collect(Collectors.toList());
    }

    private static Stream<Integer> requirementToIds(Object requirement)
    {
        try
        {
            final Method method = requirement.getClass().getMethod(s[0]);
            method.setAccessible(true);
            return ((List<Integer>) method.invoke(requirement)).stream();
        }
        catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
        {
            e.printStackTrace();
            return Stream.empty();
        }
    }

    public List<Object> getStepRequirements()
    {
        try
        {
            final Object step = getCurrentStep();
            final Method method = step.getClass().getMethod(s[16]);
            method.setAccessible(true);
            return (List<Object>) method.invoke(step);
        }
        catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException ex)
        {
            ex.printStackTrace();
            return List.of();
        }
    }

    public List<String> getCurrentTexts()
    {
        try
        {
            final Object step = getCurrentStep();
            final Field field = step.getClass().getSuperclass().getSuperclass().getDeclaredField(s[15]);
            field.setAccessible(true);
            return (List<String>) field.get(step);
        }
        catch (NoSuchFieldException | IllegalAccessException ex)
        {
            ex.printStackTrace();
            return List.of();
        }
    }

    public WorldPoint nextLocation()
    {
        final Object step = getCurrentStep();

        try
        {
            final Field field = step.getClass().getSuperclass().getDeclaredField(s[13]);
            field.setAccessible(true);
            return (WorldPoint) field.get(step);
        }
        catch (NoSuchFieldException | IllegalAccessException ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    private WorldPoint getWorldMapPoint()
    {
        final Object step = getCurrentStep();

        try
        {
            final Field field = step.getClass().getSuperclass().getDeclaredField(s[14]);
            field.setAccessible(true);
            return (WorldPoint) field.get(step);
        }
        catch (NoSuchFieldException | IllegalAccessException ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    public NPC getNpcStep()
    {
        final Object step = getCurrentStep();

        try
        {
            final Field idField = step.getClass().getDeclaredField(s[19]);
            idField.setAccessible(true);
            final int id = idField.getInt(step);

            final Field idsField = step.getClass().getDeclaredField(s[20]);
            idsField.setAccessible(true);
            final List<Integer> ids = (List<Integer>) idsField.get(step);

            if (ids.isEmpty())
            {
                return NPCs.getNearest(npc -> npc.getId() == id || npc.getTransformedId() == id);
            }
            else
            {
                return NPCs.getNearest(npc -> npc.getId() == id || ids.contains(npc.getId()) || npc.getTransformedId() == id);
            }
        }
        catch (NoSuchFieldException | IllegalAccessException ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    public TileObject getObjectStep()
    {
        final Object step = getCurrentStep();

        try
        {
            final Field field = step.getClass().getDeclaredField(s[4]);
            field.setAccessible(true);
            final int id = field.getInt(step);

            final WorldPoint worldPoint = nextLocation();
            final Collection<WorldPoint> points = WorldPoint.toLocalInstance(Static.getClient(), worldPoint);

            return TileObjects.getAll(object -> object.getId() == id)
                    .stream()
                    .filter(object -> points.stream().map(tile -> tile.distanceTo2D(object.getWorldLocation())).min(Comparator.comparingInt(p -> p)).orElse(100) <= 5)
                    .findFirst()
                    .orElse(null);
        }
        catch (NoSuchFieldException | IllegalAccessException ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    public boolean walkToNextLocation()
    {
        final WorldPoint nextLocation = nextLocation();

        if (nextLocation == null)
        {
            return false;
        }

        if (Static.getClient().isInInstancedRegion())
        {
            final Collection<WorldPoint> local = WorldPoint.toLocalInstance(Static.getClient(), nextLocation);

            WorldPoint point = local.stream().min(Comparator.comparingInt(p -> p.distanceTo(Players.getLocal().getWorldLocation()))).orElse(null);

            if (point == null)
            {
                final WorldPoint mapPoint = getWorldMapPoint();

                if (mapPoint == null)
                {
                    return false;
                }

                point = WorldPoint.toLocalInstance(Static.getClient(), getWorldMapPoint()).stream().filter(Objects::nonNull).findFirst().orElse(null);

                if (point == null)
                {
                    return false;
                }
            }

            Movement.walkTo(point == null ? nextLocation : point, false);
            return true;
        }

        if (Movement.shouldWalk())
        {
            Movement.walkTo(nextLocation);
        }

        return true;
    }

    public String getStepName()
    {
        if (!enabled)
        {
            return s[11];
        }

        final Object step = getCurrentStep();

        if (step == null)
        {
            return s[12];
        }

        return step.getClass().getSimpleName();
    }

    public Object getCurrentQuestName() {
        final Plugin plugin = getQuestHelper();

        try
        {
            final Field field = plugin.getClass().getDeclaredField(s[2]);
            field.setAccessible(true);
            final Object obj = field.get(plugin);
            return obj == null ? s[3] : obj.getClass().getSimpleName();
        }
        catch (NoSuchFieldException | IllegalAccessException ex)
        {
            return null;
        }
    }

    public Object getCurrentStep()
    {
        final Plugin plugin = getQuestHelper();

        try
        {
            final Field field = plugin.getClass().getDeclaredField(s[5]);
            field.setAccessible(true);
            final Object step = field.get(plugin);
            final Method method = step.getClass().getMethod(s[6]);
            Object currentStep = method.invoke(step);

            if (currentStep != null && currentStep.getClass().getSimpleName().contains(s[7]))
            {
                final Method m2 = currentStep.getClass().getSuperclass().getMethod(s[8]);
                return m2.invoke(currentStep);
            }

            if (currentStep != null && currentStep.getClass().getSimpleName().equals(s[9]))
            {
                final Method m2 = currentStep.getClass().getMethod(s[10]);
                return m2.invoke(currentStep);
            }

            return currentStep;
        }
        catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InvocationTargetException ex)
        {
            return null;
        }
    }

    public Plugin getQuestHelper()
    {
        final Optional<Plugin> p = pluginManager.getPlugins()
                .stream()
                .filter(plugin -> plugin.getClass().getSimpleName().equals(s[29]))
                .findFirst();

        if (p.isEmpty())
        {
            JOptionPane.showMessageDialog(null, s[1]);
            forceStop();
            return null;
        }

        return p.get();
    }

    public int getItemRequirement(final int index)
    {
        final List<Object> requirements = getStepRequirements();

        if (requirements.size() <= index)
        {
            return -1;
        }

        Object requirement = requirements.get(index);

        if (!requirement.getClass().getSimpleName().equals(s[17]))
        {
            return -1;
        }

        try
        {
            final Method method = requirement.getClass().getMethod(s[18]);
            method.setAccessible(true);
            return (Integer) method.invoke(requirement);
        }
        catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex)
        {
            ex.printStackTrace();
            return -1;
        }
    }

    public int getItemRequirement()
    {
        return getItemRequirement(0);
    }

    @Override
    protected Class<?>[] tasks()
    {
        return new Class[] {
                PressContinue.class,
                PressDialogOption.class,
                TalkToNpc.class,
                InteractWithObject.class,
                DetailedStep.class,
                WidgetStep.class,
                UseItemOnItem.class,
                EquipStep.class,
                AttackNpc.class,
                BankForItem.class,
                RotateMirror.class
        };
    }

    @Override
    protected void onStop()
    {
        InteractionManager.setHelper(false);

        overlayManager.remove(questInfoBox);
        eventBus.unregister(questInfoBox);

        keyManager.unregisterKeyListener(hotKeyListener);
        enabled = false;
    }

    private static String[] s = new String[30];

    static {
        s[0] = aesDecrypt("", "");
        s[1] = aesDecrypt("", "");
        s[2] = xorDecode("", "");
        s[3] = aesDecrypt("", "");
        s[4] = xorDecode("", "");
        s[5] = desDecrypt("", "");
        s[6] = desDecrypt("", "");
        s[7] = aesDecrypt("", "");
        s[8] = aesDecrypt("", "");
        s[9] = desDecrypt("", "");
        s[10] = desDecrypt("", "");
        s[11] = aesDecrypt("", "");
        s[12] = xorDecode("", "");
        s[13] = desDecrypt("", "");
        s[14] = desDecrypt("", "");
        s[15] = aesDecrypt("", "");
        s[16] = aesDecrypt("", "");
        s[17] = desDecrypt("", "");
        s[18] = aesDecrypt("", "");
        s[19] = desDecrypt("", "");
        s[20] = aesDecrypt("", "");
        s[21] = xorDecode("", "");
        s[22] = aesDecrypt("", "");
        s[23] = xorDecode("", "");
        s[24] = aesDecrypt("", "");
        s[25] = xorDecode("", "");
        s[26] = desDecrypt("", "");
        s[27] = desDecrypt("", "");
        s[28] = xorDecode("", "");
        s[29] = aesDecrypt("", "");
    }

    private static String desDecrypt(String input, String key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String aesDecrypt(String input, String key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder strb = new StringBuilder();
        char[] keyc = key.toCharArray();
        int cnt = 0;
        for (char c: input.toCharArray()) {
            strb.append((char)(c ^ keyc[cnt % keyc.length]));
            ++cnt;
        }
        return String.valueOf(strb);
    }
}
