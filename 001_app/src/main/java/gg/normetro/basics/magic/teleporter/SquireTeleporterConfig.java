/*
 * Settings under the "teleporter" group with a single TeleportOption. The default PROGRESSIVE, by
 * its description, casts the highest teleport that can be used.
 */
package gg.normetro.basics.magic.teleporter;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

import app.tasks.TeleportOption;

@ConfigGroup("teleporter")
public interface SquireTeleporterConfig extends Config {
    @ConfigItem(keyName = "teleport", name = "Teleport", description = "The teleport to cast; progressive casts the highest usable one", position = 0)
    default TeleportOption teleport() {
        return TeleportOption.PROGRESSIVE;
    }
}
