// Stand-in for the game client's API.
package net.unethicalite.api.magic;

import net.runelite.api.Skill;
import net.runelite.api.widgets.WidgetInfo;
import stub.World;

public class SpellBook
{
	/** Castable from the magic level on; the stand-in does not count runes. */
	public enum Standard implements Spell
	{
		CONFUSE(3, WidgetInfo.SPELL_CONFUSE),
		WEAKEN(11, WidgetInfo.SPELL_WEAKEN),
		CURSE(19, WidgetInfo.SPELL_CURSE),
		LOW_LEVEL_ALCHEMY(21, WidgetInfo.SPELL_LOW_LEVEL_ALCHEMY),
		VARROCK_TELEPORT(25, WidgetInfo.SPELL_VARROCK_TELEPORT),
		LUMBRIDGE_TELEPORT(31, WidgetInfo.SPELL_LUMBRIDGE_TELEPORT),
		TELEKINETIC_GRAB(33, WidgetInfo.SPELL_TELEKINETIC_GRAB),
		FALADOR_TELEPORT(37, WidgetInfo.SPELL_FALADOR_TELEPORT),
		CAMELOT_TELEPORT(45, WidgetInfo.SPELL_CAMELOT_TELEPORT),
		ARDOUGNE_TELEPORT(51, WidgetInfo.SPELL_ARDOUGNE_TELEPORT),
		HIGH_LEVEL_ALCHEMY(55, WidgetInfo.SPELL_HIGH_LEVEL_ALCHEMY),
		VULNERABILITY(66, WidgetInfo.SPELL_VULNERABILITY),
		ENFEEBLE(73, WidgetInfo.SPELL_ENFEEBLE),
		STUN(80, WidgetInfo.SPELL_STUN),
		SARADOMIN_STRIKE(60, WidgetInfo.SPELL_SARADOMIN_STRIKE);

		private final int level;
		private final WidgetInfo widget;

		Standard(int level, WidgetInfo widget)
		{
			this.level = level;
			this.widget = widget;
		}

		public WidgetInfo getWidget()
		{
			return widget;
		}

		@Override
		public boolean canCast()
		{
			return World.get().boosted(Skill.MAGIC) >= level;
		}
	}
}
