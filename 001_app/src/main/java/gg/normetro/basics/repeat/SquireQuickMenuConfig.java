/*
 * Declares the "quickmenu" config group, which has no items of its own.
 */
package gg.normetro.basics.repeat;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;

@ConfigGroup("quickmenu")
public interface SquireQuickMenuConfig extends Config
{
}
