/*
 * Automatically interacts with configured inventory items on each game tick, in batches, until
 * none are left. The static initializer fills a small integer table and then a two-entry string
 * table built from it. onGameTick reads the configured ids through items(), switches the dropping
 * flag on or off, and while it is on, interacts with items not yet in the dropped set. onStart and
 * onStop turn the interaction helper on and off.
 */
package gg.normetro.basics.inventory;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import net.runelite.api.Item;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.managers.interaction.InteractionManager;

@PluginDescriptor(
	name = "Squire Inventory Assistant",
	description = "Assist with inventory",
	enabledByDefault = false
)
@SquireUtil
public class InventoryAssistant extends SquirePlugin
{
	/**
	 * Filled by initIntConstants as {0, 1, 8, 2}; index 0 and 1 stand in for false/true and array
	 * positions, 2 is the per-tick click budget, 3 is the string table size.
	 */
	private static int[] intConstants;
	boolean dropping;
	private static boolean isLessThan(final int a, final int b) {
		return a < b;
	}
	/**
	 * Items already interacted with during the current dropping run, so later ticks skip them;
	 * cleared only when a new run starts.
	 */
	private final Set<Item> dropped = new HashSet<Item>();
	@Inject
	InventoryAsisstantConfig config;
	/**
	 * Entry 0 is the regex that splits the item-id config, and entry 1 is the action passed to
	 * Item.interact.
	 */
	private static String[] lookupStrings;
	private static boolean isAtLeast(final int a, final int b) {
		return a >= b;
	}
	private static boolean isZero(final int value) {
		return value == 0;
	}

	@Override
	protected void onStart() {
		// Turns the helper on (index 1 is 1) and starts idle (index 0 is 0).
		InteractionManager.setHelper(InventoryAssistant.intConstants[1] != 0);
		this.dropping = InventoryAssistant.intConstants[0] != 0;
	}

	private static void initLookupStrings() {
InventoryAssistant.lookupStrings = new String[InventoryAssistant.intConstants[3]];
InventoryAssistant.lookupStrings[InventoryAssistant.intConstants[0]] = decodeXorString("", "");
InventoryAssistant.lookupStrings[InventoryAssistant.intConstants[1]] = decodeXorString("", "");
	}

	public int[] items() {
		// Blank pieces are removed so trailing or doubled separators add no ids; a piece that is
		// not an integer makes parseInt throw.
		final String[] itemsStringList = Arrays.stream(this.config.itemsToDrop().split(InventoryAssistant.lookupStrings[InventoryAssistant.intConstants[0]])).filter(s -> !s.isBlank()).toArray(String[]::new);
		final int[] items = new int[itemsStringList.length];
		int i = InventoryAssistant.intConstants[0];
		while (isLessThan(i, itemsStringList.length)) {
			items[i] = Integer.parseInt(itemsStringList[i].trim());
			++i;
		}
		return items;
	}

	public boolean isDropping() {
		return this.dropping;
	}

	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	private static void initIntConstants() {
InventoryAssistant.intConstants = new int[4];
// 0xB8^0x9D is 0x25 and 0x7D^0x5A is 0x27, so 0x25 & ~0x27 gives 0.
InventoryAssistant.intConstants[0] = (0xB8 ^ 0x9D) & ~(0x7D ^ 0x5A);
InventoryAssistant.intConstants[1] = " ".length();
InventoryAssistant.intConstants[2] = 8;
InventoryAssistant.intConstants[3] = "  ".length();
	}

	// Base64-decodes the input, then XORs it with the repeating key
	private static String decodeXorString(final String encoded, final String key) {
		final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = InventoryAssistant.intConstants[0];
		final char[] chars = decoded.toCharArray();
		final int length = chars.length;
		int index = InventoryAssistant.intConstants[0];
		// Each decoded char is XORed with the key char at the same position modulo the key length,
		// so the key repeats.
		while (isLessThan(index, length)) {
			final char c = chars[index];
			sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++index;
		}
		return String.valueOf(sb);
	}

	@Subscribe
	public void onGameTick(final GameTick event) {
		// Start dropping once the inventory is full or enough matching items are held
		boolean shouldStart = isNonZero(Inventory.isFull() ? 1 : 0) || isAtLeast(Inventory.getCount(this.items()), this.config.amountToDrop());
		// A new run clears the dropped set so items handled in the previous run can be clicked
		// again.
		if (isZero(this.dropping ? 1 : 0) && isNonZero(shouldStart ? 1 : 0)) {
			this.dropped.clear();
			this.dropping = (InventoryAssistant.intConstants[1] != 0);
		}
		else if (isNonZero(this.dropping ? 1 : 0) && isZero(Inventory.contains(this.items()) ? 1 : 0)) {
			this.dropping = (InventoryAssistant.intConstants[0] != 0);
		}
		if (!isZero(this.dropping ? 1 : 0)) {
			int clicksLeft = InventoryAssistant.intConstants[2];
			for (final Item item : Inventory.getAll(this.items())) {
				if (isNonZero(this.dropped.contains(item) ? 1 : 0)) {
					continue;
				}
				item.interact(InventoryAssistant.lookupStrings[InventoryAssistant.intConstants[1]]);
				this.dropped.add(item);
				// Post-decrement from 8 means values 8..1 continue and 0 breaks, so at most nine
				// interactions happen per tick.
				if (!isZero(clicksLeft--)) {
					continue;
				}
				break;
			}
		}
	}
	
	@Override
	protected void onStop()
	{
		InteractionManager.setHelper(InventoryAssistant.intConstants[0] != 0);
	}
	
	@Override
	protected Class<?>[] tasks()
	{
		return new Class<?>[]{};
	}
	
	public void setDropping(final boolean shouldDrop)
	{
		this.dropping = shouldDrop;
	}
	
	@Provides
	InventoryAsisstantConfig getConfig(ConfigManager configManager)
	{
		return configManager.getConfig(InventoryAsisstantConfig.class);
	}

	static {
// Must run before initLookupStrings, which sizes and indexes its array from intConstants.
InventoryAssistant.initIntConstants();
initLookupStrings();
	}
}
