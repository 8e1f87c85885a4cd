/*
 * Lists cookable fish, each with the item id of its raw form, which getUncooked returns.
 */
package gg.normetro.basics.cooking;

public enum Cookable {
    SHRIMPS(317),
    ANCHOVIES(321),
    SARDINE(327),
    HERRING(345),
    TROUT(335),
    PIKE(349),
    SALMON(331),
    TUNA(359),
    LOBSTER(377),
    BASS(363),
    SWORDFISH(371),
    MONKFISH(7944),
    SHARK(383),
    ANGLERFISH(13439);

    private final int uncooked;

    Cookable(int uncooked) {
        this.uncooked = uncooked;
    }

    public int getUncooked() {
        return uncooked;
    }
}
