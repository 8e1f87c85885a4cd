/*
 * Settings under the "stunalchtp" group with one switch. When it is on, by its description, the
 * stun is left out and only the alch and teleport remain.
 */
package gg.normetro.basics.magic.stunalchtp;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("stunalchtp")
public interface SquireAlchTeleportConfig extends Config {
    @ConfigItem(keyName = "stunAlchOnly", name = "Alch and teleport only", description = "Alchs and teleports without stunning", position = 0)
    default boolean stunAlchOnly() {
        return false;
    }
}
