package app.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Planting bait", priority = 35, blocking = true)
public class PlantBaitTask extends Task {

	WorldArea area = new WorldArea(2328, 3056, 6, 4, 0);

	public boolean run() {
		int[] ids = new int[1];
		ids[0] = 2875;
		if (!Inventory.contains(ids)) {
			return false;
		}
		if (Players.getLocal().getAnimation() == 1026) {
			return false;
		}
		if (Players.getLocal().getInteracting() != null) {
			return false;
		}
		if (!Movement.shouldWalk()) {
			return false;
		}
		if (NPCs.getAll(npc -> npc.getName().equalsIgnoreCase(stringConstants[1])).size() >= 5) {
			return false;
		}
		WorldPoint local = Players.getLocal().getWorldLocation();
		if (!local.isInArea(area)) {
			Movement.walkTo(area.getRandom());
			return true;
		}
		// Something already stands on this tile, so move to another spot first
		if (NPCs.query().locations(Players.getLocal().getWorldLocation()).results().nearest() != null) {
			Movement.walkTo(area.getRandom());
			return true;
		}
		int[] firstIds = new int[1];
		firstIds[0] = 2875;
		Inventory.getFirst(firstIds).interact(stringConstants[0]);
		sleep(2);
		return true;
	}

	private static void initIntConstants() {
		intConstants = new int[11];
		int n = ~0x22E6 & 0x2BFE;
		intConstants[0] = n;
		int n2 = ~0x5408 & 0x5FF8;
		intConstants[1] = n2;
		int n3 = 0x54 ^ 0x52;
		intConstants[2] = n3;
		int n4 = 0xC1 ^ 0xA2 ^ (0xF3 ^ 0x94);
		intConstants[3] = n4;
		int n5 = (0x80 ^ 0xB5) & ~(0x98 ^ 0xAD);
		intConstants[4] = n5;
		int n6 = " ".length();
		intConstants[5] = n6;
		int n7 = -(~0x632 & 0x6677) & (~0x480 & 0x6FFF);
		intConstants[6] = n7;
		int n8 = ~0x202D & 0x242F;
		intConstants[7] = n8;
		int n9 = 0x24 ^ 0x21;
		intConstants[8] = n9;
		int n10 = "  ".length();
		intConstants[9] = n10;
		int n11 = 0x86 ^ 0x8E;
		intConstants[10] = n11;
	}

	// Decrypts a Base64 DES payload with a key derived from the digest of the key text
	private static String decryptDes(String encoded, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] digest = md.digest(key.getBytes(StandardCharsets.UTF_8));
			byte[] keyBytes = Arrays.copyOf(digest, intConstants[10]);
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[9], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[9]];
		stringConstants[intConstants[4]] = decryptDes("", "");
		stringConstants[intConstants[5]] = decryptDes("", "");
	}

	static {
		initIntConstants();
		initStringConstants();
	}

	private static String[] stringConstants;
	private static int[] intConstants;
}
