/*
 * Settings under the "telegrab" group: the id of the ground item to telegrab, which stays 0 until
 * one is set.
 */
package gg.normetro.basics.magic.grab;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("telegrab")
public interface SquireTelegrabConfig extends Config {
    @ConfigItem(keyName = "target", name = "Item id", description = "The ground item to telegrab", position = 0)
    default int target() {
        return 0;
    }
}
