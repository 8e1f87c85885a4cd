package gg.normetro.basics.cerberus;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.LoadoutSelection;

@ConfigGroup("squirecerberus")
public interface SquireCerberusConfig extends Config {
	
	@ConfigItem(
			keyName = "attackCerberus",
			name = "Attack cerberus",
			description = "Plugin will attack cerberus for you",
			position = 13
	)
	default boolean attackCerb() {
		return true;
	}
	
	@ConfigItem(
			keyName = "eatFood",
			name = "Eat food",
			description = "Plugin will eat food for you",
			position = 11
	)
	default boolean eatFood() {
		return true;
	}
	
	@ConfigItem(
			keyName = "dodgeLava",
			name = "Dodge lava",
			description = "Plugin will dodge lava for you",
			position = 12
	)
	default boolean dodgeLava() {
		return true;
	}

	@ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "Loadout taken from the bank for each trip", position = 14)
	default LoadoutSelection bankLoadout() {
		return new LoadoutSelection("");
	}
	
	@ConfigItem(keyName = "cerbSpecGear", name = "Special attack gear", description = "Gear worn for special attacks", position = 15)
	default LoadoutSelection cerbSpecGear() {
		return new LoadoutSelection("");
	}
	
	@ConfigItem(keyName = "drinkAtPrayer", name = "Drink at prayer", description = "Drinks a prayer potion below this many points", position = 16)
	default int drinkAtPrayer() {
		return 20;
	}
	
	@ConfigItem(keyName = "drinkAtPrayerGhost", name = "Drink at prayer (ghosts)", description = "Drinks a prayer potion below this many points while ghosts are out", position = 17)
	default int drinkAtPrayerGhost() {
		return 20;
	}
	
	@ConfigItem(keyName = "scatterAshes", name = "Scatter ashes", description = "Scatters the ashes in the inventory", position = 18)
	default boolean scatterAshes() {
		return false;
	}
	
	@ConfigItem(keyName = "forceTeleportAtHp", name = "Teleport at HP", description = "Teleports out at or below this many hitpoints when out of food", position = 19)
	default int forceTeleportAtHp() {
		return 20;
	}
}
