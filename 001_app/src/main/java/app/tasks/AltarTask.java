package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.wilderness.altar.ChaosAltar;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.DialogOption;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
	name = "Altaring"
)
public class AltarTask extends Task
{
	private final ChaosAltar altar;
	private final Client client;
	private static String[] decodedStrings;
	private static int[] decodedInts;

	@Inject
	public AltarTask(ChaosAltar altar, Client client)
	{
		this.altar = altar;
		this.client = client;
	}

	static {
		initDecodedInts();
		initDecodedStrings();

	}

	@Override
	public boolean run()
	{
		if (notSame(client.getGameState(), GameState.LOGGED_IN)) {
			return decodedInts[0] != 0;
		}
		if (isNonZero(altar.isLogoutTriggered() ? 1 : 0)) {
			Game.logout();
			return decodedInts[1] != 0;
		}
		if (isZero(Movement.isRunEnabled() ? 1 : 0) && greaterThan(Movement.getRunEnergy(), decodedInts[2])) {
			Movement.toggleRun();
		}
		if (isZero(Movement.shouldWalk() ? 1 : 0)) {
			return decodedInts[0] != 0;
		}
		if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
			DialogOption[] options = new DialogOption[decodedInts[3]];
			options[decodedInts[0]] = DialogOption.CHAT_OPTION_THREE;
			options[decodedInts[1]] = DialogOption.PLAIN_CONTINUE;
			Dialog.invokeDialog(options);
		}
		String[] objectNames = new String[decodedInts[1]];
		objectNames[decodedInts[0]] = decodedStrings[decodedInts[0]];
		TileObject altarObject = TileObjects.getNearest(objectNames);
		Item unnotedItem = Inventory.getFirst(item -> {
			int contains;
			if (isNonZero(item.getName().contains(decodedStrings[decodedInts[6]]) ? 1 : 0) && isZero(item.isNoted() ? 1 : 0)) {
				contains = decodedInts[1];
				"".length();
				if (null != null) {return false;}
			} else {
				contains = decodedInts[0];
			}
			return (contains & 1) != 0;
		});
		if (isNotNull(altarObject) && isNotNull(unnotedItem)) {
			if (isZero(Reachable.isInteractable(altarObject) ? 1 : 0)) {
				return interactWithAltar();
			}
			unnotedItem.useOn(altarObject);
			return decodedInts[1] != 0;
		}

		else if (isNull(unnotedItem)) {
			int[] npcIds = new int[decodedInts[1]];
			npcIds[decodedInts[0]] = decodedInts[4];
			NPC npc = NPCs.getNearest(npcIds);
			Item notedItem = Inventory.getFirst(item -> {
				int contains;
				if (isNonZero(item.getName().contains(decodedStrings[decodedInts[5]]) ? 1 : 0) && isNonZero(item.isNoted() ? 1 : 0)) {
					contains = decodedInts[1];
					"".length();
					if (null != null) {return false;}
				} else {
					contains = decodedInts[0];
				}
				return (contains & 1) != 0;
			});
			if (isNotNull(npc) && isNotNull(notedItem)) {
				if (isZero(Reachable.isInteractable(npc) ? 1 : 0)) {
					return interactWithAltar();
				}
				notedItem.useOn(npc);
			}
		}

		return decodedInts[0] != 0;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean greaterThan(int value, int limit) {
		return value > limit;
	}

	private static boolean notSame(Object first, Object second) {
		return first != second;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private boolean interactWithAltar() {
		String[] objectNames = new String[decodedInts[1]];
		objectNames[decodedInts[0]] = decodedStrings[decodedInts[1]];
		TileObject altarObject = TileObjects.getNearest(objectNames);
		if (isNull(altarObject)) {
			return decodedInts[0] != 0;
		}
		altarObject.interact(decodedStrings[decodedInts[3]]);
		sleep(decodedInts[5]);
		return decodedInts[1] != 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	/* Decryption logic for strings */
	private static String decryptDes(String encoded, String keyText) {
		try {
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), decodedInts[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(decodedInts[3], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptAes(String encoded, String keyText) {
		try {
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(decodedInts[3], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/* String constants decoding */
	private static void initDecodedStrings() {
		decodedStrings = new String[decodedInts[7]];
		{
			decodedStrings[decodedInts[0]] = decryptDes("", "");
			decodedStrings[decodedInts[1]] = decryptDes("", "");
			decodedStrings[decodedInts[3]] = decryptAes("", "");
			decodedStrings[decodedInts[5]] = decryptAes("", "");
			decodedStrings[decodedInts[6]] = decryptAes("", "");
		}
	}

	/* Integer constants decoding*/
	private static void initDecodedInts() {
		decodedInts = new int[9];
		{
			decodedInts[0] = 0;
			decodedInts[1] = " " .length();
			decodedInts[2] = 25;
			decodedInts[3] = 1 + 1;
			decodedInts[4] = 7995;
			decodedInts[5] = 1 + 1 + 1;
			decodedInts[6] = 4;
			decodedInts[7] = 5;
			decodedInts[8] = 8;
		}
	}
}
