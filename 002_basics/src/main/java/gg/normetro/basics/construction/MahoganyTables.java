package gg.normetro.basics.construction;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@SquireUtil
@PluginDescriptor(
		name = "Squire Mahogany Tables",
		enabledByDefault = false
)
public class MahoganyTables extends SquirePlugin {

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

	@Subscribe
	public void onGameTick(GameTick event) {
		final NPC demonButler = NPCs.getNearest(intConstants[2]);
		final int count = Inventory.getCount(intConstants[3]);
		if(isZero(count)){
			if(isNull(demonButler)) return;
			if(isNonZero(Dialog.canContinue() ? 1 : 0)){
				Dialog.invokeDialog(
						DialogOption.NPC_CONTINUE,
						DialogOption.CHAT_OPTION_ONE,
						DialogOption.NPC_CONTINUE,
						DialogOption.NPC_CONTINUE);
				return;
			}
			demonButler.interact(stringConstants[0]);
			return;
		}

		if(isEqual(count, intConstants[7]))
		{
			if(isNonZero(Dialog.isViewingOptions() ? 1 : 0))
			{
				Dialog.chooseOption(intConstants[0]);
				return;
			} else if(isNotNull(demonButler)){
				demonButler.interact(stringConstants[1]);
				return;
			}
		}

		if(isNonZero(Widgets.isVisible(Widgets.get(intConstants[8], intConstants[5])) ? 1 : 0)){
			Keyboard.type(intConstants[9]);
			return;
		}

		TileObject mahoTable = TileObjects.getNearest(intConstants[10]);
		if(isNotNull(mahoTable))
		{
			mahoTable.interact(stringConstants[2]);
			Keyboard.type(intConstants[9]);
			return;
		}

		TileObject possibleHole = TileObjects.getNearest(intConstants[11]);
		if(isNotNull(possibleHole))
		{
			if(isNonZero(Dialog.isViewingOptions() ? 1 : 0)){
				Dialog.chooseOption(stringConstants[3]);
				return;
			}
			possibleHole.interact(stringConstants[4]);
			return;
		}
	}


    private static boolean isNonZero(int n){
        return n != 0;
    }



    private static boolean isZero(int n){
        return n == 0;
    }

    private static boolean isEqual(int x, int y){
        return x == y;
    }


    private static boolean isNull(Object o){
        return o == null;
    }

    private static boolean isNotNull(Object o){
        return o != null;
    }

	private static void initStringTable() {
		stringConstants = new String[intConstants[12]];
		stringConstants[0] = decryptDesDefault("", "");
		stringConstants[1] = decryptDesDefault("", "");
		stringConstants[2] = decryptDesDefault("", "");
		stringConstants[3] = decryptDesDefault("", "");
		stringConstants[4] = decryptDesDefault("", "");
	}

	private static String stringConstants[];
	private static int[] intConstants;
	static {
		initIntTable();
		initStringTable();
	}

	private static String decryptDesDefault(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(2, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// NPC, item, widget and object ids plus option numbers used by the plugin
	private static void initIntTable(){
		intConstants = new int[13];
		intConstants[0] = " ".length();
		intConstants[1] = 0;
		intConstants[2] = 229;
		intConstants[3] = 8782;
		intConstants[4] = 4;
		intConstants[5] = "  ".length();
		intConstants[6] = "   ".length();
		intConstants[7] = 18;
		intConstants[8] = 458;
		intConstants[9] = 6;
		intConstants[10] = 15298;
		intConstants[11] = 13298;
		intConstants[12] = 5;
	}
}
