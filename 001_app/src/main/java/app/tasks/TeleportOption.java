package app.tasks;

import net.unethicalite.api.magic.Spell;
import net.unethicalite.api.magic.SpellBook;

/** The teleport to cast: PROGRESSIVE (the highest usable one), or a teleport spell; spells in ascending level order. */
public enum TeleportOption {
    PROGRESSIVE(null),
    VARROCK(SpellBook.Standard.VARROCK_TELEPORT),
    LUMBRIDGE(SpellBook.Standard.LUMBRIDGE_TELEPORT),
    FALADOR(SpellBook.Standard.FALADOR_TELEPORT),
    CAMELOT(SpellBook.Standard.CAMELOT_TELEPORT),
    ARDOUGNE(SpellBook.Standard.ARDOUGNE_TELEPORT);

    private final Spell spell;

    TeleportOption(Spell spell) {
        this.spell = spell;
    }

    public boolean isUsable() {
        return spell != null && spell.canCast();
    }

    public Spell getSpell() {
        return spell;
    }
}
