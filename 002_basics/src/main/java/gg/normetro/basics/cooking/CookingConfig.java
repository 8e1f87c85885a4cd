/*
 * Declares the settings group for the cooker, with one item choosing which Cookable to cook;
 * BankTask reads its uncooked id on each run.
 */
package gg.normetro.basics.cooking;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirecooking")
public interface CookingConfig extends Config {
    @ConfigItem(
            keyName = "cookable",
            name = "Cooking",
            description = "The food to cook",
            position = 1
    )
    default Cookable cookable() {
        // Default food used until the user picks another.
        return Cookable.TROUT;
    }

}
