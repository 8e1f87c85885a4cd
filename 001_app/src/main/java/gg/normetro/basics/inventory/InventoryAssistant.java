package gg.normetro.basics.inventory;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.managers.interaction.InteractionManager;

/**
 * @see InventoryAsisstantConfig#itemsToDrop()
 * @see InventoryAsisstantConfig#amountToDrop()
 */
@PluginDescriptor(
	name = "Squire Inventory Assistant",
	description = "Assist with inventory",
	enabledByDefault = false
)
@SquireUtil
public class InventoryAssistant extends SquirePlugin
{
	private static final String itemIdSeparator = decrypt("", "");
	private static final String itemAction = decrypt("", "");

	@Inject
	InventoryAsisstantConfig config;

	private final Set<Item> interactedItems = new HashSet<>();

	/**
	 * Update each tick to determine if we should be actively dropping items
	 */
	boolean active;

	public void setActive(boolean active)
	{
		this.active = active;
	}

	public boolean getActive()
	{
		return this.active;
	}

	protected Class<?>[] tasks() {
		return new Class[0];
	}

	protected void onStart()
	{
		InteractionManager.setHelper(true);
		active = false;
	}

	protected void onStop()
	{
		InteractionManager.setHelper(false);
	}

	public int[] getItemsToDrop() {
		String[] ids = config.itemsToDrop().split(itemIdSeparator);
		int[] removeIds = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			removeIds[i] = Integer.parseInt(ids[i].trim());
		}
		return removeIds;
	}

	@Subscribe
	public void onGameTick(GameTick gameTick)
	{
		boolean shouldActivate = Inventory.isFull()
				|| Inventory.getCount(getItemsToDrop()) >= config.amountToDrop();

		// False -> True transition
		if (!active && shouldActivate) {
			active = true;
			interactedItems.clear();
		} else if (active && !Inventory.contains(getItemsToDrop())) {
			active = false;
		}

		if (!active) return;

		int itemsToDrop = 8;
		// Interact with configured items not handled yet, up to a fixed number per tick.
		for (Item item : Inventory.getAll(getItemsToDrop()))
		{
			if (interactedItems.contains(item))
			{
				continue;
			}

			item.interact(itemAction);
			interactedItems.add(item);
			if (itemsToDrop-- <= 0)
			{
				break;
			}
		}

		
	}

	@Provides
	InventoryAsisstantConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(InventoryAsisstantConfig.class);
	}

	private static String decrypt(String cipherText, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
