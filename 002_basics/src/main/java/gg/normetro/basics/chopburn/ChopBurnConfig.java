/*
 * Declares the chopburn config group with one setting, the tree type, which defaults to normal
 * trees.
 */
package gg.normetro.basics.chopburn;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("chopburn")
public interface ChopBurnConfig extends Config
{
    @ConfigItem(keyName = "tree", name = "Tree", description = "The tree to chop and its logs to burn", position = 0)
    default TreeType tree()
    {
        return TreeType.NORMAL;
    }
}
