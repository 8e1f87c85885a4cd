package gg.normetro.basics.sarachnis;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;

/** The Sarachnis plugin's settings; the Ranging Guild provides it too but calls none of them. */
@ConfigGroup("sarachnis")
public interface SarachnisConfig extends Config
{
}
