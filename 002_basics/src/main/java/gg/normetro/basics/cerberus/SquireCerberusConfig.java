package gg.normetro.basics.cerberus;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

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
}
