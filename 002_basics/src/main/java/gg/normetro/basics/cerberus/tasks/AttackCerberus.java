package gg.normetro.basics.cerberus.tasks;

import com.google.inject.Inject;

import app.tasks.PrayerTracker;
import gg.normetro.basics.cerberus.SquireCerberusConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.Players;

@TaskDesc(
		name = "Attacking Cerberus",
		priority = 5
)
public class AttackCerberus extends Task {
	
	private final PrayerTracker cerberusManager;
	private final SquireCerberusConfig config;
	
	@Inject
	private AttackCerberus(PrayerTracker cerberusManager, SquireCerberusConfig config) {
		this.cerberusManager = cerberusManager;
		this.config = config;
	}
	
	// Decodes a Base64 string whose characters were XOR-ed with the given key
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
			sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
		return String.valueOf(sb);
	}
	
	private static boolean isNull(Object value) {
		return value == null;
	}
	
	private static boolean isNotNull(Object value) {
		return value != null;
	}
	
	private static boolean isNonZero(int value) {
		return value != 0;
	}
	
	@Override
	public boolean run() {
		if (!config.attackCerb()) return false;
		
		if (!isNotNull(cerberusManager.getTarget()) || isNull(cerberusManager.getTarget().getNpc()))
			return false;
		
		if (!isNull(Players.getLocal().getInteracting()) || isNonZero(Players.getLocal().isMoving() ? 1 : 0))
			return false;
		
		NPC cerb = cerberusManager.getTarget().getNpc();
		cerb.interact(decodeXor("", ""));
		sleep(1 * 2);
		return 74 - 73 >= -4;
	}
}
