/*
 * Declares the constructionhelper config group with three integers: the id of the built object to
 * remove, the id of the space to build on, and the key to type in the build menu. Each defaults to
 * 0.
 */
package gg.normetro.basics.construction;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("constructionhelper")
public interface ConstructionHelperConfig extends Config
{
	@ConfigItem(keyName = "removeObjectID", name = "Remove object ID", description = "Id of the built object to remove", position = 0)
	default int removeObjectID()
	{
		return 0;
	}

	@ConfigItem(keyName = "buildObjectID", name = "Build object ID", description = "Id of the space to build on", position = 1)
	default int buildObjectID()
	{
		return 0;
	}

	@ConfigItem(keyName = "buildOption", name = "Build option", description = "Key typed in the build menu", position = 2)
	default int buildOption()
	{
		return 0;
	}
}
