/*
 * Pairs each choice with one standard-spellbook teleport, read back through getSpell.
 * AutoAttackConfig offers it as the teleportSpell setting, with VARROCK as the default.
 */
package app.tasks;

import net.unethicalite.api.magic.Spell;
import net.unethicalite.api.magic.SpellBook;

/** A teleport spell to escape with. */
public enum TeleportSpell
{
	VARROCK(SpellBook.Standard.VARROCK_TELEPORT),
	LUMBRIDGE(SpellBook.Standard.LUMBRIDGE_TELEPORT),
	FALADOR(SpellBook.Standard.FALADOR_TELEPORT),
	CAMELOT(SpellBook.Standard.CAMELOT_TELEPORT),
	ARDOUGNE(SpellBook.Standard.ARDOUGNE_TELEPORT);

	private final Spell spell;

	TeleportSpell(Spell spell)
	{
		this.spell = spell;
	}

	public Spell getSpell()
	{
		return spell;
	}
}
