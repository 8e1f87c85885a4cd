package gg.normetro.basics.combat.CombatAssistant.task.prayer;

import gg.normetro.basics.prayer.prayerflicker.PrayFlickerConfig;
import gg.normetro.basics.prayer.prayerflicker.SquirePrayFlick;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Flicking")
public class FlickTask extends Task {

	private static final String ACTOR_ACTION = decrypt("7F9YzXFsZkk=", "KlSuk");
	private static final String NPC_ACTION = decrypt("21Guj6AhKiA=", "SculT");

	private final PrayFlickerConfig config;
	private final SquirePrayFlick plugin;

	private boolean off;

	@Inject
	public FlickTask(PrayFlickerConfig config, SquirePrayFlick plugin) {
        this.config = config;
		this.plugin = plugin;
	}

	//Decrypts Base64 DES text with a key taken from the MD5 digest of the given key
	private static String decrypt(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean run() {
		//Nothing to do without prayer points
		if (Skills.getBoostedLevel(Skill.PRAYER) <= 0) {
			return false;
		}
		//If the prayer flicker plugin is not enabled turn off our style of flicking
		//If quick prayers are on turn them off.
		if (!plugin.isEnabled()) {
			if (!off && Prayers.isQuickPrayerEnabled() && !config.keepPrayerOn()) {
				off = true;
				Prayers.toggleQuickPrayer(false);
			}
			return false;
		} else {
			off = false;
		}
		//Get all NPCs that are interacting with us and have the given action.
		//This will tell us if we want to turn quick prayers on or off.
		List<NPC> npcs = NPCs.getAll(npc -> npc.getInteracting() == Players.getLocal() && npc.hasAction(NPC_ACTION));
		Actor actor = Players.getLocal().getInteracting();
		//When flicking only in combat, activate only if an NPC targets us or our target has the given action
		boolean activate = !config.flickInCombat() || !npcs.isEmpty() || actor != null && actor.hasAction(action -> ACTOR_ACTION.equals(action));

		//Quick prayer orb widget
		Widget widget = Widgets.get(WidgetInfo.MINIMAP_QUICK_PRAYER_ORB);
        if (!activate) {
			//Flick prayers off if we have quick prayer activated
			if (Prayers.isQuickPrayerEnabled()) {
				WidgetPackets.widgetFirstOption(widget);
			}
			return false;
		} else {
			//If we have combat still then flick prayers on
			if (Prayers.isQuickPrayerEnabled()) {
				WidgetPackets.widgetFirstOption(widget);
				WidgetPackets.widgetFirstOption(widget);
			} else if (!Prayers.isQuickPrayerEnabled()) {
				//If we have not flicked prayers on yet then do so
				WidgetPackets.widgetFirstOption(widget);
				sleep(1);
			}
        }
		return true;
	}
}
