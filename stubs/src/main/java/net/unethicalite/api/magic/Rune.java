// Stand-in for the game client's API.
package net.unethicalite.api.magic;

public enum Rune
{
	AIR(556), WATER(555), EARTH(557), FIRE(554), MIND(558), BODY(559), DEATH(560), NATURE(561), CHAOS(562), LAW(563),
	COSMIC(564), BLOOD(565), SOUL(566), ASTRAL(9075), WRATH(21880);

	private final int runeId;

	Rune(int runeId)
	{
		this.runeId = runeId;
	}

	/** The rune's item id. */
	public int getRuneId()
	{
		return runeId;
	}
}
