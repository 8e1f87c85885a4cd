package gg.normetro.basics.construction;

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

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@SquireUtil
@PluginDescriptor(
	name = "Squire Construction Helper",
	description = "removes / builds",
	enabledByDefault = false
)
public class ConstructionHelper extends SquirePlugin {
	@SuppressWarnings("unused")
	protected void onStart() {
	}

	@SuppressWarnings("unused")
	protected void onStop() {
	}

	@Subscribe
	public void onVarbitChanged(VarbitChanged event) {
	}

	private List<Integer> itemIds = List.of(
	    (Integer.valueOf(constantInts[(0)])),
		(Integer.valueOf(constantInts[1])),
		(Integer.valueOf(constantInts[2])),
		(Integer.valueOf(constantInts[3]))

	);

	public void talkToNpc() {

		NPC NPC = NPCs.getNearest(npc -> (npc.getName().toLowerCase().contains((String)constantStrings[(constantInts[12])])));
		if ((isNull(NPC))) {return;}
		if ((isNonZero((Dialog.isOpen()) ? 1 : 0))) {
			if ((isNonZero((Dialog.canContinue()) ? 1 : 0))) {
				Dialog.continueSpace();
			} else {
				Dialog.chooseOption((constantInts[4]));
			}
			return;
		}



		if (((isZero((Movement.shouldWalk()) ? 1 : 0)))) {
			return;
		}


		NPC.interact((String)constantStrings[(constantInts[5])]);
		return;
	}


	@Subscribe
	public void onGameTick(GameTick event) {
		/*
		 * If we have one plank or fewer, talk to npc
		 */

		if ((isLessOrEqual(Inventory.getCount(item -> (itemIds.contains((item.getId())))), constantInts[(4)]))) {

			talkToNpc();
			return;
		}


		TileObject objRemovable = TileObjects.getNearest(new int[] {config.removeObjectID()});
		TileObject objBuildable = TileObjects.getNearest(new int[] {config.buildObjectID()});

		/*
		 * If there is an object that should be removed
		 */
		if (isNotNull(objRemovable)) {
			if ((isNonZero((Dialog.isViewingOptions()) ? 1 : 0))) {
				Dialog.chooseOption(constantInts[4]);
				System.out.println((String) constantStrings[(constantInts[4])]);
				return;
			}
			System.out.println((String) constantStrings[(constantInts[6])]);
			objRemovable.interact((String)constantStrings[(constantInts[7])]);

		}

		/*
		 * If there is an object to build
		 */
		if (isNotNull(objBuildable)) {
			System.out.println((String) constantStrings[(constantInts[8])]);
			if (isNotNull(Widgets.get((constantInts[9]), (constantInts[4]))) && (isNonZero((Widgets.get((constantInts[9]), (constantInts[4]))
					.isVisible()) ? 1 : 0))) {
				System.out.println((String) constantStrings[(constantInts[10])]);
				Keyboard.type(config.buildOption());
				return;
			}
			objBuildable.interact((String) constantStrings[(constantInts[11])]);
		}

	}

	@Provides
	ConstructionHelperConfig provideConfig(ConfigManager configs) {return configs.getConfig(ConstructionHelperConfig.class);}

	@Inject
	ConstructionHelperConfig config;
	@Inject
	ConfigManager configManager;


	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}


	private static boolean isLessOrEqual(int left, int right) {
		return left <= right;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}





	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constantInts[5];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		for(int i = constantInts[5]; isLess(i, length); ++i) {


			char c = chars[i];
			result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;

		}
		return String.valueOf(result);
	}
	private static boolean isLess(int left, int right) {
		return left < right;
	}
	private static String decryptDes(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constantInts[13]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constantInts[6], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	private static String decryptRaw(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constantInts[6], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initConstantInts() {
		constantInts = new int[14];
		constantInts[0] = 960;
		constantInts[1] = 8778;
		constantInts[2] = 8780;
		constantInts[3] = 8782;
		constantInts[4] = "  ".length() >> 1;
		constantInts[5] = 0;
		constantInts[6] = 2;
		constantInts[7] = 3;
		constantInts[8] = 4;
		constantInts[9] = 458;
		constantInts[10] = 5;
		constantInts[11] = 6;
		constantInts[12] = 7;
		constantInts[13] = 8;
	}

	private static void initConstantStrings() {
		constantStrings = new String[constantInts[13]];
		constantStrings[(constantInts[5])] = (decryptDes("", ""));
		constantStrings[constantInts[4]] = decryptDes("", "");
		constantStrings[(constantInts[6])] = decryptRaw("", "");
		constantStrings[(constantInts[7])] = decryptRaw("", "");
		constantStrings[(constantInts[8])] = xorDecode("", "");
		constantStrings[(constantInts[10])] = decryptDes("", "");
		constantStrings[(constantInts[11])] = xorDecode("", "");
		constantStrings[(constantInts[12])] = xorDecode("", "");
	}

	private static int[] constantInts;

	private static String[] constantStrings;

	static {
		initConstantInts();
		initConstantStrings();
	}
}
