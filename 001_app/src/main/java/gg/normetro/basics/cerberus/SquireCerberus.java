package gg.normetro.basics.cerberus;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.basics.cerberus.overlay.CerberusOverlay;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.loottracker.LootReceived;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.game.Prices;

import app.tasks.TraverseToCerberusTask;
import app.tasks.PrayerTracker;
import app.tasks.CerberusLootTarget;
import app.tasks.PrayerPotionTask;
import app.tasks.WildPieTask;
import app.tasks.CerberusWorldHopTask;
import app.tasks.TeleportTask;
import app.tasks.CerberusBankingTask;
import app.tasks.WalkToBankTask;
import app.tasks.LootItemsTask;
import app.tasks.FireEscapeTask;
import app.tasks.ScatterAshesTask;
import app.tasks.SpecialAttackTask;
import app.tasks.ThrallTask;
import app.tasks.CerberusTeleportOutTask;
import app.tasks.SetupTask;
import app.tasks.EquipTask;
import gg.normetro.basics.cerberus.tasks.AttackCerberus;
import gg.normetro.basics.cerberus.tasks.EatFood;
import gg.normetro.basics.cerberus.tasks.HandlePrayer;

@PluginDescriptor(
		name = "Squire Cerberus",
		description = "Kills Cerberus for you, banks and loots items.",
		enabledByDefault = false
)

@SquireUtil
public class SquireCerberus extends SquirePlugin {
	private static final String COUNTED_MESSAGE = xorDecode("", "");

	@Inject
	private EventBus eventBus;

	@Inject
	private SquireCerberusConfig config;

	@Getter
	@Setter
	private int killCount;

	@Getter
	@Setter
	List<CerberusLootTarget> lootEntries = new ArrayList<>();

	@Inject
	private ItemManager itemManager;

	@Inject
	private PrayerTracker tracker;

	@Override
	protected Class<?>[] tasks() {
		return new Class<?>[]{SetupTask.class, PrayerPotionTask.class, EatFood.class, FireEscapeTask.class,
		EquipTask.class, LootItemsTask.class, CerberusTeleportOutTask.class, WildPieTask.class, WalkToBankTask.class,
		CerberusBankingTask.class, TeleportTask.class, TraverseToCerberusTask.class, ThrallTask.class, CerberusWorldHopTask.class,
		SpecialAttackTask.class, HandlePrayer.class, ScatterAshesTask.class, AttackCerberus.class
		};
	}

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private CerberusOverlay overlay;

	@Getter
	private boolean active;

	@Subscribe
	public void onChatMessage(ChatMessage message) {
		if (message.getType() != ChatMessageType.GAMEMESSAGE) {
			return;
		}

		if(message.getMessage().contains(COUNTED_MESSAGE)) {
			setKillCount(getKillCount()+1);
			tracker.setActive(true);
		}
	}
	@Override
	protected void onStart() {
		overlayManager.add(overlay);
		tracker.reset();
		eventBus.register(tracker);
	}

	@Override
	protected void onStop() {
		overlayManager.remove(overlay);
		tracker.reset();
		eventBus.unregister(tracker);
	}

	@Provides
	SquireCerberusConfig provideConfig(ConfigManager manager) {
		return manager.getConfig(SquireCerberusConfig.class);
	}


	public void setActive(boolean value) {
		this.active = value;
	}

	@Subscribe
	public void onLootReceived(LootReceived lootReceived) {
		lootReceived.getItems().forEach(itemStack -> {
			CerberusLootTarget lootTarget = new CerberusLootTarget();
			lootTarget.setDropTime(Instant.now());
			var itemComp = itemManager.getItemComposition(itemStack.getId());
			int itemPrice = Prices.getItemPrice(itemStack.getId());
			lootTarget.setItemName(itemComp.getName());
			lootTarget.setQuantity(itemStack.getId());
			lootTarget.setItemValue(itemPrice);
			lootTarget.setAlchValue(itemManager.getAlchValue(itemComp));
			lootEntries.add(lootTarget);
		});

	}

	// Base64-decodes the text and XORs it with the repeating key
	private static String xorDecode(String encoded, String key) {
		String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : decoded.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}
}
