package gg.normetro.basics.questing;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.basics.questing.overlay.QuestInfoBox;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.client.util.Log;

import java.awt.GraphicsEnvironment;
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
import net.unethicalite.api.game.House;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;
import net.unethicalite.client.managers.interaction.InteractionManager;

import app.tasks.QuestPauseKeyListener;
import app.tasks.AttackNpcTask;
import app.tasks.QuestBankItemsTask;
import app.tasks.DetailedStepTask;
import app.tasks.DigTask;
import app.tasks.EquipItemsTask;
import app.tasks.InteractObjectTask;
import app.tasks.PickUpItemTask;
import app.tasks.PressContinueTask;
import app.tasks.PressDialogOptionTask;
import app.tasks.RotatingMirrorTask;
import app.tasks.TalkToNpcTask;
import app.tasks.UseItemOnItemTask;
import app.tasks.WidgetStepTask;

@PluginDescriptor(
		name = "Squire Quest QOL",
		enabledByDefault = false
)
@SquireUtil
public class SquireQuestHelper extends SquirePlugin {

	public boolean enabled = true;

	private final KeyListener pauseKeyListener = new QuestPauseKeyListener(this);

	// Encrypted lookup strings, decrypted once when the class loads
	private static String[] STRINGS;

	@Inject public SquireQuestHelperConfig config;
	@Inject private KeyManager keyManager;
	@Inject private OverlayManager overlayManager;
	@Inject private EventBus eventBus;
	@Inject private PluginManager pluginManager;
	@Inject private QuestInfoBox questInfoBox;

	static {
		STRINGS = new String[36];
		STRINGS[0] = decryptCipher("", "");
		STRINGS[1] = decryptDes("", "");
		STRINGS[2] = decryptCipher("", "");
		STRINGS[3] = decryptCipher("", "");
		STRINGS[4] = decryptCipher("", "");
		STRINGS[5] = decodeXor("", "");
		STRINGS[6] = decodeXor("", "");
		STRINGS[7] = decodeXor("", "");
		STRINGS[8] = decryptDes("", "");
		STRINGS[9] = decryptCipher("", "");
		STRINGS[10] = decryptDes("", "");
		STRINGS[11] = decryptCipher("", "");
		STRINGS[12] = decodeXor("", "");
		STRINGS[13] = decryptCipher("", "");
		STRINGS[14] = decodeXor("", "");
		STRINGS[15] = decodeXor("", "");
		STRINGS[16] = decodeXor("", "");
		STRINGS[17] = decryptDes("", "");
		STRINGS[18] = decryptDes("", "");
		STRINGS[19] = decryptCipher("", "");
		STRINGS[20] = decryptDes("", "");
		STRINGS[21] = decryptDes("", "");
		STRINGS[22] = decodeXor("", "");
		STRINGS[23] = decodeXor("", "");
		STRINGS[24] = decryptCipher("", "");
		STRINGS[25] = decryptCipher("", "");
		STRINGS[26] = decryptDes("", "");
		STRINGS[27] = decryptCipher("", "");
		STRINGS[28] = decodeXor("", "");
		STRINGS[29] = decryptDes("", "");
		STRINGS[30] = decryptCipher("", "");
		STRINGS[31] = decodeXor("", "");
		STRINGS[32] = decryptDes("", "");
		STRINGS[33] = decryptCipher("", "");
		STRINGS[34] = decodeXor("", "");
		STRINGS[35] = decryptCipher("", "");
	}

	public boolean matchesAny(String... phrases) {
		for (String phrase : phrases) {
			if (this.getValidActions().stream().anyMatch(s -> s.toLowerCase().contains(phrase.toLowerCase())))
				return true;
		}
		return false;
	}

	public List<String> getValidActions() {
		try {
			Object questHelper = this.getCurrentStep();
			if (questHelper == null)
				return List.of();
			Field dialogChoicesField = questHelper.getClass().getSuperclass().getSuperclass().getDeclaredField(STRINGS[20]);
			dialogChoicesField.setAccessible(true);

			return (List<String>) dialogChoicesField.get(questHelper);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			e.printStackTrace();
		}
		return List.of();
	}

	public boolean isDialogAllowed() {
		return Dialog.getName().contains(STRINGS[1]);
	}

	public List<Integer> getStepItemIds() {
		return this.getQuestSteps().stream().filter((step) -> {
			try {
				Method isCompleteMethod = step.getClass().getDeclaredMethod(STRINGS[26], Client.class);
				isCompleteMethod.setAccessible(true);
				return (boolean) isCompleteMethod.invoke(step, Static.getClient());
			} catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
				return false;
			}
		}).flatMap(SquireQuestHelper::toStream).collect(Collectors.toList());
	}

	public List<Integer> getRequiredItemIds() {
		return this.getRequirements().stream().filter((step) -> {
			return step.getClass().getSimpleName().contains(STRINGS[28]);
		}).filter((step) -> {
			try {
				Method availableMethod = step.getClass().getDeclaredMethod(STRINGS[27], Client.class);
				availableMethod.setAccessible(true);
				// keeps the steps whose check returns false
				return !(boolean) availableMethod.invoke(step, Static.getClient());
			} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
				return false;
			}
		}).flatMap(SquireQuestHelper::toStream).collect(Collectors.toList());
	}

	public List<Integer> getEquipItemIds() {
		return this.getQuestSteps().stream().filter((step) -> {
			try {
				Field isCompleteField = step.getClass().getDeclaredField(STRINGS[33]);
				isCompleteField.setAccessible(true);
				return (boolean) isCompleteField.get(step);
			} catch (NoSuchFieldException | IllegalAccessException e) {
				return false;
			}
		}).flatMap(SquireQuestHelper::toStream).collect(Collectors.toList());
	}

	private static Stream<Integer> toStream(Object step) {
		try {
			Method method = step.getClass().getMethod(STRINGS[0]);
			method.setAccessible(true);

			return ((List<Integer>) method.invoke(step)).stream();
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
			return Stream.empty();
		}
	}

	public NPC getStepNpc() {
		Object questHelper = this.getCurrentStep();
		if (questHelper == null)
			return null;
		try {
			Field npcIdField = questHelper.getClass().getDeclaredField(STRINGS[24]);
			npcIdField.setAccessible(true);
			int npcId = npcIdField.getInt(questHelper);

			Field additionalField = questHelper.getClass().getDeclaredField(STRINGS[25]);
			additionalField.setAccessible(true);
			List<Integer> additional = (List<Integer>) additionalField.get(questHelper);

			if (additional.isEmpty()) {
				return NPCs.getNearest((npc) -> npc.getId() == npcId || npc.getTransformedId() == npcId);
			}

			return NPCs.getNearest((npc) -> npc.getId() == npcId || additional.contains(npc.getId()) || npc.getTransformedId() == npcId);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			e.printStackTrace();
		}

		return null;
	}

	protected void onStart() {
		InteractionManager.setHelper(true);
		this.overlayManager.add(this.questInfoBox);
		this.eventBus.register(this.questInfoBox);
		this.keyManager.registerKeyListener(this.pauseKeyListener);
		this.enabled = true;
	}

	protected void onStop() {
		InteractionManager.setHelper(false);
		this.overlayManager.remove(this.questInfoBox);
		this.eventBus.unregister(this.questInfoBox);
		this.keyManager.unregisterKeyListener(this.pauseKeyListener);
		this.enabled = false;
	}

	public WorldPoint getStepLocation() {
		Object questHelper = this.getCurrentStep();
		if (questHelper == null)
			return null;
		try {
			Field pointField = questHelper.getClass().getSuperclass().getDeclaredField(STRINGS[14]);
			pointField.setAccessible(true);
			return (WorldPoint) pointField.get(questHelper);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getStepType() {
		if (!this.enabled) {
			return STRINGS[12];
		}

		Object questHelper = this.getCurrentStep();

		if (questHelper == null)
			return STRINGS[13];

		return questHelper.getClass().getSimpleName();
	}

	public Object getCurrentObjective() {
		Plugin plugin = findQuestPlugin();
		if (plugin == null)
			return null;
		try {
			Field questField = plugin.getClass().getDeclaredField(STRINGS[3]);
			questField.setAccessible(true);
			Object quest = questField.get(plugin);
			return quest == null ? STRINGS[4] : quest.getClass().getSimpleName();
		} catch (NoSuchFieldException | IllegalAccessException e) {
			return null;
		}
	}

	public Plugin findQuestPlugin() {
		Optional<Plugin> optionalPlugin = pluginManager.getPlugins().stream().filter((plugin) -> {
			return plugin.getClass().getSimpleName().equals(STRINGS[35]);
		}).findFirst();

		if (optionalPlugin.isEmpty()) {
			// shown once, and only on a screen (a headless run has none); it still stops
			if (!GraphicsEnvironment.isHeadless() && this.isRunning()) {
				JOptionPane.showMessageDialog(null, STRINGS[2]);
			}
			this.forceStop();
			return null;
		} else {
			return optionalPlugin.get();
		}
	}

	public List<Object> getQuestSteps() {
		return this.flattenSteps(this.getRequirements());
	}

	public List<Object> getRequirements() {
		try {
			Object questHelper = this.getCurrentStep();
			if (questHelper == null)
				return List.of();
			Method stepsMethod = questHelper.getClass().getMethod(STRINGS[21]);
			stepsMethod.setAccessible(true);
			return (List<Object>)stepsMethod.invoke(questHelper);
		} catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
			e.printStackTrace();
		}

		return List.of();
	}

	private List<Object> flattenSteps(List<Object> steps) {
		List<Object> flattened = steps.stream().filter((step) -> {
			return step.getClass().getSimpleName().contains(STRINGS[32]);
		}).flatMap((step) -> {
			if (step.getClass().getSimpleName().equals(STRINGS[30])) {
				try {
					Field stepsField = step.getClass().getDeclaredField(STRINGS[31]);
					stepsField.setAccessible(true);
					List<Object> subSteps = (List<Object>) stepsField.get(step);
					return subSteps.stream();
				} catch (NoSuchFieldException | IllegalAccessException e) {
					return Stream.empty();
				}
			} else {
				return Stream.of(step);
			}
		}).collect(Collectors.toList());
		return flattened.stream().anyMatch((step) -> {
			return step.getClass().getSimpleName().equals(STRINGS[29]);
		}) ? this.flattenSteps(flattened) : flattened;
	}

	public TileObject getStepObject() {
		Object questHelper = this.getCurrentStep();
		if (questHelper == null)
			return null;

		try {
			Field objectIdField = questHelper.getClass().getDeclaredField(STRINGS[5]);
			objectIdField.setAccessible(true);
			int objectId = objectIdField.getInt(questHelper);

			WorldPoint worldPoint = this.getStepLocation();
			if (worldPoint == null)
				return null;
			Collection<WorldPoint> localPoints = WorldPoint.toLocalInstance(Static.getClient(), worldPoint);

			return TileObjects.getAll(object -> object.getId() == objectId).stream().filter((tileObject) -> {
				return localPoints.stream().map((point) -> {
					return point.distanceTo2D(tileObject.getWorldLocation());
				}).min(Comparator.comparingInt(distance -> distance)).orElse(100) <= 5;
			}).findFirst().orElse(null);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			e.printStackTrace();
		}

		return null;
	}

	public boolean handleMissingObject() {
		WorldPoint worldPoint = this.getStepLocation();
		if (worldPoint == null) {
			return false;
		}

		if (Static.getClient().isInInstancedRegion() && !House.isInside()) {

			WorldPoint localPoint = WorldPoint.toLocalInstance(Static.getClient(), worldPoint).stream().min(Comparator.comparingInt((point) -> {
				return point.distanceTo(Players.getLocal().getWorldLocation());
			})).orElse(null);
			if (localPoint == null) {
				worldPoint = this.getAltWorldPoint();
				if (worldPoint == null) {
					return false;
				}

				localPoint = WorldPoint.toLocalInstance(Static.getClient(), worldPoint).stream().filter(Objects::nonNull).findFirst().orElse(null);
				if (localPoint == null) {
					return false;
				}
			}

			Movement.walkTo(localPoint, false);
			return true;
		}

		if (Movement.shouldWalk()) {
			Movement.walkTo(worldPoint);
		}

		return true;
	}

	public boolean approachObject(TileObject obj) {
		if (Movement.walkTo(obj)) {
			Log.info(STRINGS[15]);
			return true;
		} else {
			Log.info(STRINGS[16]);
			if (Players.getLocal().getWorldLocation().distanceTo2D(obj.getWorldLocation()) <= 2) {
				TileObject closest = TileObjects.getNearest(obj.getWorldLocation(), (next) -> {
					return next != obj && next.hasAction(STRINGS[34]);
				});

				if (closest != null) {
					closest.interact(STRINGS[17]);
					Log.info(STRINGS[18]);
					return true;
				}
			}
		}

		return false;
	}

	public int getStepItemId() {
		return this.getItemId(0);
	}

	public int getItemId(int step) {
		List<Object> steps = this.getRequirements();
		if (step >= steps.size()) {
			return -1;
		}

		Object stepObj = steps.get(step);

		if (!stepObj.getClass().getSimpleName().equals(STRINGS[22])) {
			return -1;
		}

		try {
			Method getIdMethod = stepObj.getClass().getMethod(STRINGS[23]);
			getIdMethod.setAccessible(true);
			return (Integer) getIdMethod.invoke(stepObj);
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public Object getCurrentStep() {
		Plugin plugin = findQuestPlugin();
		if (plugin == null)
			return null;

		try {
			Object plannerStepHelper = plugin.getClass().getDeclaredMethod(STRINGS[6]).invoke(plugin);
			Object quest = plannerStepHelper.getClass().getMethod(STRINGS[7]).invoke(plannerStepHelper);

			if (quest != null && quest.getClass().getSimpleName().contains(STRINGS[8])) {
				return quest.getClass().getSuperclass().getMethod(STRINGS[9]).invoke(quest);
			} else if (quest != null && quest.getClass().getSimpleName().equals(STRINGS[10])) {
				return quest.getClass().getMethod(STRINGS[11]).invoke(quest);
			} else {
				return quest;
			}
		} catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
			return null;
		}
	}

	private WorldPoint getAltWorldPoint() {
		Object questHelper = this.getCurrentStep();
		try {
			Field pointField = questHelper.getClass().getSuperclass().getDeclaredField(STRINGS[19]);
			pointField.setAccessible(true);
			return (WorldPoint) pointField.get(questHelper);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	@Provides
	SquireQuestHelperConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireQuestHelperConfig.class);
	}

	protected Class<?>[] tasks() {
		return new Class[]{PressContinueTask.class, PressDialogOptionTask.class, TalkToNpcTask.class, InteractObjectTask.class, DetailedStepTask.class, WidgetStepTask.class, UseItemOnItemTask.class, EquipItemsTask.class, AttackNpcTask.class, QuestBankItemsTask.class, RotatingMirrorTask.class, DigTask.class, PickUpItemTask.class};
	}

	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;

		for(char c : encoded.toCharArray()) {
			sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
		}

		return String.valueOf(sb);
	}

	private static String decryptDes(String encoded, String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
			keyBytes = Arrays.copyOf(keyBytes, 8);
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			byte[] decodedInput = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(decodedInput);

			return new String(decryptedBytes, StandardCharsets.UTF_8);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptCipher(String encoded, String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));

			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			byte[] decodedInput = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(decodedInput);

			return new String(decryptedBytes, StandardCharsets.UTF_8);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
