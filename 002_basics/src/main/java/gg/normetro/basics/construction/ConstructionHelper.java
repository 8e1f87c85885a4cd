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

import net.runelite.api.ItemID;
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

    @Inject
    ConstructionHelperConfig config;

    @Inject
    ConfigManager configManager;


	private List<Integer> planks = List.of(
		ItemID.PLANK,
		ItemID.OAK_PLANK,
		ItemID.TEAK_PLANK,
		ItemID.MAHOGANY_PLANK
	);

	@Override
	protected void onStart() {

	}

	@Override
	protected void onStop() {

	}

	@Override
	protected Class<?>[] tasks() {
		return new Class[0];
	}

    @Provides
    ConstructionHelperConfig getConfig(ConfigManager configManager)
    {
        return configManager.getConfig(ConstructionHelperConfig.class);
    }

	private static void initStringTable() {
		stringConstants = new String[8];
		stringConstants[0] = decryptDesDefault("", "");
		stringConstants[1] = decryptDesDefault("", "");
		stringConstants[2] = decryptDesKeyed("", "");
		stringConstants[3] = decryptDesKeyed("", "");
		stringConstants[4] = decryptDesDefault("", "");
		stringConstants[5] = xorDecode("", "");
		stringConstants[6] = decryptDesDefault("", "");
		stringConstants[7] = decryptDesKeyed("", "");
	}

	private static void initIntTable() {
		intConstants = new int[14];
		intConstants[0] = -(~0x4440 & 0x5467) & (~0x419 & 0x17ff);
		intConstants[1] = -(~0x4608 & 0x5799) & (~0xc20 & 0x3ffa);
		intConstants[2] = -(~0x7a91 & 0x7fb5) & (~0x4090 & 0x67ff);
		intConstants[3] = -(~0x422c & 0x5aae) & (~0x130 & 0x3bff);
		intConstants[4] = 1;
		intConstants[5] = 0;
		intConstants[6] = 2;
		intConstants[7] = 3;
		intConstants[8] = 4;
		// widget group of the build menu
		intConstants[9] = 458;
		intConstants[10] = 5;
		intConstants[11] = 6;
		intConstants[12] = 7;
		intConstants[13] = 8;
	}

	private static String stringConstants[];
	private static int[] intConstants;

	static {
		initIntTable();
		initStringTable();
	}

	// Base64-decodes the input, then XORs it with the repeating key.
	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		char[] chars = encoded.toCharArray();
		int length = chars.length;

		for (int index = 0; isLessThan(index, length); index++) {
			char current = chars[index];
			result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}

		return String.valueOf(result);
	}

	// DES with the first 8 bytes of the key's digest.
	private static String decryptDesKeyed(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[13]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDesDefault(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Subscribe
	public void onVarpUpdate(VarbitChanged event) {

	}

	@Subscribe
	public void onGameTick(GameTick event) {

		if (isAtMost(Inventory.getCount(item-> planks.contains(item.getId())), intConstants[4])) {
			butler();
			return;
		}

		TileObject remove = TileObjects.getNearest(config.removeObjectID());
		TileObject add = TileObjects.getNearest(config.buildObjectID());

		if(isNotNull(remove)) {
			if(Dialog.isViewingOptions()) {
				Dialog.chooseOption(intConstants[4]);
				System.out.println(stringConstants[1]);
				return;
			} else {
				System.out.println(stringConstants[2]);
				remove.interact(stringConstants[3]);
				return;
			}
		}

		if(isNotNull(add)) {
			System.out.println(stringConstants[4]);
			if(isNotNull(Widgets.get(intConstants[9], intConstants[4])) && Widgets.get(intConstants[9], intConstants[4]).isVisible()) {
				System.out.println(stringConstants[5]);
				Keyboard.type(config.buildOption());
			} else {
				add.interact(stringConstants[6]);
			}
		}
	}


    private static boolean isZero(int value){
        return value == 0;
    }


    private static boolean isNonZero(int value){
        return value != 0;
    }


    private static boolean isAtMost(int x, int y){
        return x <= y;
    }

    private static boolean isLessThan(int x, int y){
        return x < y;
    }


    private static boolean isNull(Object value){
        return value == null;
    }

    private static boolean isNotNull(Object value){
        return value != null;
    }


    public void butler() {
        NPC butler = NPCs.getNearest(npc -> npc.getName().toLowerCase().contains(stringConstants[7]));
        if(isNull(butler)) return;
        if(isNonZero(Dialog.isOpen() ? 1 : 0))
        {
            if(isNonZero(Dialog.canContinue() ? 1 : 0))
            {
                Dialog.continueSpace();
                return;
            }
            Dialog.chooseOption(intConstants[4]);
            return;
        }

        if(isZero(Movement.shouldWalk() ? 1 : 0))
            return;

        butler.interact(stringConstants[0]);
    }

}
