/*
 * Keeps a fixed list of item names, built once at class load, and on each run() call acts on the
 * nearest ground item whose name exactly matches an entry and contains neither of two excluded
 * substrings. Class initialisation must run in a set order: initIntConstants fills the index
 * table, initStringConstants uses it to fill the string table through decodeXor, decryptDes and
 * decryptAes, and the static block then copies selected strings into LOOT. run() reads the same
 * two tables for its action and filter strings, so both stay populated for the life of the class.
 * In run(), distance and free inventory space decide between picking up, making room or doing
 * nothing.
 */
package gg.normetro.basics.combat.CombatAssistant.task.loot;

import gg.normetro.basics.loot.SquireLooter;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

/**
 * Task subclass whose only override is run(); every per-call decision happens there, while the
 * name list and both lookup tables are static and shared by all instances.
 */
@TaskDesc(name = "Looting Valuables")
public class LootValuables extends Task {

/**
 * Set once by the injecting constructor and final afterwards, so one instance keeps the same
 * SquireLooter for its whole life.
 */
private final SquireLooter plugin;
  /**
   * Built once in the static block below and final, so every instance and every run() call shares
   * one list; Arrays.asList gives a fixed-size list backed by the array, so add or remove throws
   * UnsupportedOperationException while set would change the shared contents in place.
   */
  public static final List<String> LOOT;

  static {
    // Must run first: initStringConstants indexes the string table and sizes it through
    // intConstants, so calling it before this line would dereference a null int array and fail
    // class initialisation.
    initIntConstants();
    // Must run after initIntConstants and before any loot slot is filled, because every assignment
    // below reads stringConstants; if a decrypt helper fails it stores null rather than throwing,
    // so a slot here can hold null without stopping class load.
    initStringConstants();
    // Loot names are taken from the decoded string table
    String[] loot = new String[LootValuables.intConstants[6]];
    // Each line maps one loot slot to one string-table entry; every slot index must be below
    // intConstants[6] and every string index below intConstants[173], otherwise an
    // ArrayIndexOutOfBoundsException aborts class initialisation and later uses of the class fail
    // with NoClassDefFoundError.
    loot[LootValuables.intConstants[0]] = LootValuables.stringConstants[LootValuables.intConstants[7]];
    loot[LootValuables.intConstants[2]] = LootValuables.stringConstants[LootValuables.intConstants[8]];
    loot[LootValuables.intConstants[3]] = LootValuables.stringConstants[LootValuables.intConstants[9]];
    loot[LootValuables.intConstants[1]] = LootValuables.stringConstants[LootValuables.intConstants[10]];
    loot[LootValuables.intConstants[4]] = LootValuables.stringConstants[LootValuables.intConstants[11]];
    // For slots from intConstants[7] onward the pattern is steady, slot intConstants[k] takes
    // string intConstants[k + 6]; the first six lines fill slots intConstants[0], [2], [3], [1],
    // [4] and [5] from strings intConstants[7] to [12], so those first rows do not follow the k +
    // 6 rule in source order.
    loot[LootValuables.intConstants[5]] = LootValuables.stringConstants[LootValuables.intConstants[12]];
    loot[LootValuables.intConstants[7]] = LootValuables.stringConstants[LootValuables.intConstants[13]];
    loot[LootValuables.intConstants[8]] = LootValuables.stringConstants[LootValuables.intConstants[14]];
    loot[LootValuables.intConstants[9]] = LootValuables.stringConstants[LootValuables.intConstants[15]];
    loot[LootValuables.intConstants[10]] = LootValuables.stringConstants[LootValuables.intConstants[16]];
    loot[LootValuables.intConstants[11]] = LootValuables.stringConstants[LootValuables.intConstants[17]];
    loot[LootValuables.intConstants[12]] = LootValuables.stringConstants[LootValuables.intConstants[18]];
    loot[LootValuables.intConstants[13]] = LootValuables.stringConstants[LootValuables.intConstants[19]];
    loot[LootValuables.intConstants[14]] = LootValuables.stringConstants[LootValuables.intConstants[20]];
    loot[LootValuables.intConstants[15]] = LootValuables.stringConstants[LootValuables.intConstants[21]];
    loot[LootValuables.intConstants[16]] = LootValuables.stringConstants[LootValuables.intConstants[22]];
    loot[LootValuables.intConstants[17]] = LootValuables.stringConstants[LootValuables.intConstants[23]];
    loot[LootValuables.intConstants[18]] = LootValuables.stringConstants[LootValuables.intConstants[24]];
    loot[LootValuables.intConstants[19]] = LootValuables.stringConstants[LootValuables.intConstants[25]];
    loot[LootValuables.intConstants[20]] = LootValuables.stringConstants[LootValuables.intConstants[26]];
    loot[LootValuables.intConstants[21]] = LootValuables.stringConstants[LootValuables.intConstants[27]];
    loot[LootValuables.intConstants[22]] = LootValuables.stringConstants[LootValuables.intConstants[28]];
    loot[LootValuables.intConstants[23]] = LootValuables.stringConstants[LootValuables.intConstants[29]];
    loot[LootValuables.intConstants[24]] = LootValuables.stringConstants[LootValuables.intConstants[30]];
    loot[LootValuables.intConstants[25]] = LootValuables.stringConstants[LootValuables.intConstants[31]];
    loot[LootValuables.intConstants[26]] = LootValuables.stringConstants[LootValuables.intConstants[32]];
    loot[LootValuables.intConstants[27]] = LootValuables.stringConstants[LootValuables.intConstants[33]];
    loot[LootValuables.intConstants[28]] = LootValuables.stringConstants[LootValuables.intConstants[34]];
    loot[LootValuables.intConstants[29]] = LootValuables.stringConstants[LootValuables.intConstants[35]];
    loot[LootValuables.intConstants[30]] = LootValuables.stringConstants[LootValuables.intConstants[36]];
    loot[LootValuables.intConstants[31]] = LootValuables.stringConstants[LootValuables.intConstants[37]];
    loot[LootValuables.intConstants[32]] = LootValuables.stringConstants[LootValuables.intConstants[38]];
    loot[LootValuables.intConstants[33]] = LootValuables.stringConstants[LootValuables.intConstants[39]];
    loot[LootValuables.intConstants[34]] = LootValuables.stringConstants[LootValuables.intConstants[40]];
    loot[LootValuables.intConstants[35]] = LootValuables.stringConstants[LootValuables.intConstants[41]];
    loot[LootValuables.intConstants[36]] = LootValuables.stringConstants[LootValuables.intConstants[42]];
    loot[LootValuables.intConstants[37]] = LootValuables.stringConstants[LootValuables.intConstants[43]];
    loot[LootValuables.intConstants[38]] = LootValuables.stringConstants[LootValuables.intConstants[44]];
    loot[LootValuables.intConstants[39]] = LootValuables.stringConstants[LootValuables.intConstants[45]];
    loot[LootValuables.intConstants[40]] = LootValuables.stringConstants[LootValuables.intConstants[46]];
    loot[LootValuables.intConstants[41]] = LootValuables.stringConstants[LootValuables.intConstants[47]];
    loot[LootValuables.intConstants[42]] = LootValuables.stringConstants[LootValuables.intConstants[48]];
    loot[LootValuables.intConstants[43]] = LootValuables.stringConstants[LootValuables.intConstants[49]];
    loot[LootValuables.intConstants[44]] = LootValuables.stringConstants[LootValuables.intConstants[50]];
    loot[LootValuables.intConstants[45]] = LootValuables.stringConstants[LootValuables.intConstants[51]];
    loot[LootValuables.intConstants[46]] = LootValuables.stringConstants[LootValuables.intConstants[52]];
    loot[LootValuables.intConstants[47]] = LootValuables.stringConstants[LootValuables.intConstants[53]];
    loot[LootValuables.intConstants[48]] = LootValuables.stringConstants[LootValuables.intConstants[54]];
    loot[LootValuables.intConstants[49]] = LootValuables.stringConstants[LootValuables.intConstants[55]];
    loot[LootValuables.intConstants[50]] = LootValuables.stringConstants[LootValuables.intConstants[56]];
    loot[LootValuables.intConstants[51]] = LootValuables.stringConstants[LootValuables.intConstants[57]];
    loot[LootValuables.intConstants[52]] = LootValuables.stringConstants[LootValuables.intConstants[58]];
    loot[LootValuables.intConstants[53]] = LootValuables.stringConstants[LootValuables.intConstants[59]];
    loot[LootValuables.intConstants[54]] = LootValuables.stringConstants[LootValuables.intConstants[60]];
    loot[LootValuables.intConstants[55]] = LootValuables.stringConstants[LootValuables.intConstants[61]];
    loot[LootValuables.intConstants[56]] = LootValuables.stringConstants[LootValuables.intConstants[62]];
    loot[LootValuables.intConstants[57]] = LootValuables.stringConstants[LootValuables.intConstants[63]];
    loot[LootValuables.intConstants[58]] = LootValuables.stringConstants[LootValuables.intConstants[64]];
    loot[LootValuables.intConstants[59]] = LootValuables.stringConstants[LootValuables.intConstants[65]];
    loot[LootValuables.intConstants[60]] = LootValuables.stringConstants[LootValuables.intConstants[66]];
    loot[LootValuables.intConstants[61]] = LootValuables.stringConstants[LootValuables.intConstants[67]];
    loot[LootValuables.intConstants[62]] = LootValuables.stringConstants[LootValuables.intConstants[68]];
    loot[LootValuables.intConstants[63]] = LootValuables.stringConstants[LootValuables.intConstants[69]];
    loot[LootValuables.intConstants[64]] = LootValuables.stringConstants[LootValuables.intConstants[70]];
    loot[LootValuables.intConstants[65]] = LootValuables.stringConstants[LootValuables.intConstants[71]];
    loot[LootValuables.intConstants[66]] = LootValuables.stringConstants[LootValuables.intConstants[72]];
    loot[LootValuables.intConstants[67]] = LootValuables.stringConstants[LootValuables.intConstants[73]];
    loot[LootValuables.intConstants[68]] = LootValuables.stringConstants[LootValuables.intConstants[74]];
    loot[LootValuables.intConstants[69]] = LootValuables.stringConstants[LootValuables.intConstants[75]];
    loot[LootValuables.intConstants[70]] = LootValuables.stringConstants[LootValuables.intConstants[76]];
    loot[LootValuables.intConstants[71]] = LootValuables.stringConstants[LootValuables.intConstants[77]];
    loot[LootValuables.intConstants[72]] = LootValuables.stringConstants[LootValuables.intConstants[78]];
    loot[LootValuables.intConstants[73]] = LootValuables.stringConstants[LootValuables.intConstants[79]];
    loot[LootValuables.intConstants[74]] = LootValuables.stringConstants[LootValuables.intConstants[80]];
    loot[LootValuables.intConstants[75]] = LootValuables.stringConstants[LootValuables.intConstants[81]];
    loot[LootValuables.intConstants[76]] = LootValuables.stringConstants[LootValuables.intConstants[82]];
    loot[LootValuables.intConstants[77]] = LootValuables.stringConstants[LootValuables.intConstants[83]];
    loot[LootValuables.intConstants[78]] = LootValuables.stringConstants[LootValuables.intConstants[84]];
    loot[LootValuables.intConstants[79]] = LootValuables.stringConstants[LootValuables.intConstants[85]];
    loot[LootValuables.intConstants[80]] = LootValuables.stringConstants[LootValuables.intConstants[86]];
    loot[LootValuables.intConstants[81]] = LootValuables.stringConstants[LootValuables.intConstants[87]];
    loot[LootValuables.intConstants[82]] = LootValuables.stringConstants[LootValuables.intConstants[88]];
    loot[LootValuables.intConstants[83]] = LootValuables.stringConstants[LootValuables.intConstants[89]];
    loot[LootValuables.intConstants[84]] = LootValuables.stringConstants[LootValuables.intConstants[90]];
    loot[LootValuables.intConstants[85]] = LootValuables.stringConstants[LootValuables.intConstants[91]];
    loot[LootValuables.intConstants[86]] = LootValuables.stringConstants[LootValuables.intConstants[92]];
    loot[LootValuables.intConstants[87]] = LootValuables.stringConstants[LootValuables.intConstants[93]];
    loot[LootValuables.intConstants[88]] = LootValuables.stringConstants[LootValuables.intConstants[94]];
    loot[LootValuables.intConstants[89]] = LootValuables.stringConstants[LootValuables.intConstants[95]];
    loot[LootValuables.intConstants[90]] = LootValuables.stringConstants[LootValuables.intConstants[96]];
    loot[LootValuables.intConstants[91]] = LootValuables.stringConstants[LootValuables.intConstants[97]];
    loot[LootValuables.intConstants[92]] = LootValuables.stringConstants[LootValuables.intConstants[98]];
    loot[LootValuables.intConstants[93]] = LootValuables.stringConstants[LootValuables.intConstants[99]];
    loot[LootValuables.intConstants[94]] = LootValuables.stringConstants[LootValuables.intConstants[100]];
    loot[LootValuables.intConstants[95]] = LootValuables.stringConstants[LootValuables.intConstants[101]];
    loot[LootValuables.intConstants[96]] = LootValuables.stringConstants[LootValuables.intConstants[102]];
    loot[LootValuables.intConstants[97]] = LootValuables.stringConstants[LootValuables.intConstants[103]];
    loot[LootValuables.intConstants[98]] = LootValuables.stringConstants[LootValuables.intConstants[104]];
    loot[LootValuables.intConstants[99]] = LootValuables.stringConstants[LootValuables.intConstants[105]];
    loot[LootValuables.intConstants[100]] = LootValuables.stringConstants[LootValuables.intConstants[106]];
    loot[LootValuables.intConstants[101]] = LootValuables.stringConstants[LootValuables.intConstants[107]];
    loot[LootValuables.intConstants[102]] = LootValuables.stringConstants[LootValuables.intConstants[108]];
    loot[LootValuables.intConstants[103]] = LootValuables.stringConstants[LootValuables.intConstants[109]];
    loot[LootValuables.intConstants[104]] = LootValuables.stringConstants[LootValuables.intConstants[110]];
    loot[LootValuables.intConstants[105]] = LootValuables.stringConstants[LootValuables.intConstants[111]];
    loot[LootValuables.intConstants[106]] = LootValuables.stringConstants[LootValuables.intConstants[112]];
    loot[LootValuables.intConstants[107]] = LootValuables.stringConstants[LootValuables.intConstants[113]];
    loot[LootValuables.intConstants[108]] = LootValuables.stringConstants[LootValuables.intConstants[114]];
    loot[LootValuables.intConstants[109]] = LootValuables.stringConstants[LootValuables.intConstants[115]];
    loot[LootValuables.intConstants[110]] = LootValuables.stringConstants[LootValuables.intConstants[116]];
    loot[LootValuables.intConstants[111]] = LootValuables.stringConstants[LootValuables.intConstants[117]];
    loot[LootValuables.intConstants[112]] = LootValuables.stringConstants[LootValuables.intConstants[118]];
    loot[LootValuables.intConstants[113]] = LootValuables.stringConstants[LootValuables.intConstants[119]];
    loot[LootValuables.intConstants[114]] = LootValuables.stringConstants[LootValuables.intConstants[120]];
    loot[LootValuables.intConstants[115]] = LootValuables.stringConstants[LootValuables.intConstants[121]];
    loot[LootValuables.intConstants[116]] = LootValuables.stringConstants[LootValuables.intConstants[122]];
    loot[LootValuables.intConstants[117]] = LootValuables.stringConstants[LootValuables.intConstants[123]];
    loot[LootValuables.intConstants[118]] = LootValuables.stringConstants[LootValuables.intConstants[124]];
    loot[LootValuables.intConstants[119]] = LootValuables.stringConstants[LootValuables.intConstants[125]];
    loot[LootValuables.intConstants[120]] = LootValuables.stringConstants[LootValuables.intConstants[126]];
    loot[LootValuables.intConstants[121]] = LootValuables.stringConstants[LootValuables.intConstants[127]];
    loot[LootValuables.intConstants[122]] = LootValuables.stringConstants[LootValuables.intConstants[128]];
    loot[LootValuables.intConstants[123]] = LootValuables.stringConstants[LootValuables.intConstants[129]];
    loot[LootValuables.intConstants[124]] = LootValuables.stringConstants[LootValuables.intConstants[130]];
    loot[LootValuables.intConstants[125]] = LootValuables.stringConstants[LootValuables.intConstants[131]];
    loot[LootValuables.intConstants[126]] = LootValuables.stringConstants[LootValuables.intConstants[132]];
    loot[LootValuables.intConstants[127]] = LootValuables.stringConstants[LootValuables.intConstants[133]];
    loot[LootValuables.intConstants[128]] = LootValuables.stringConstants[LootValuables.intConstants[134]];
    loot[LootValuables.intConstants[129]] = LootValuables.stringConstants[LootValuables.intConstants[135]];
    loot[LootValuables.intConstants[130]] = LootValuables.stringConstants[LootValuables.intConstants[136]];
    loot[LootValuables.intConstants[131]] = LootValuables.stringConstants[LootValuables.intConstants[137]];
    loot[LootValuables.intConstants[132]] = LootValuables.stringConstants[LootValuables.intConstants[138]];
    loot[LootValuables.intConstants[133]] = LootValuables.stringConstants[LootValuables.intConstants[139]];
    loot[LootValuables.intConstants[134]] = LootValuables.stringConstants[LootValuables.intConstants[140]];
    loot[LootValuables.intConstants[135]] = LootValuables.stringConstants[LootValuables.intConstants[141]];
    loot[LootValuables.intConstants[136]] = LootValuables.stringConstants[LootValuables.intConstants[142]];
    loot[LootValuables.intConstants[137]] = LootValuables.stringConstants[LootValuables.intConstants[143]];
    loot[LootValuables.intConstants[138]] = LootValuables.stringConstants[LootValuables.intConstants[144]];
    loot[LootValuables.intConstants[139]] = LootValuables.stringConstants[LootValuables.intConstants[145]];
    loot[LootValuables.intConstants[140]] = LootValuables.stringConstants[LootValuables.intConstants[146]];
    loot[LootValuables.intConstants[141]] = LootValuables.stringConstants[LootValuables.intConstants[147]];
    loot[LootValuables.intConstants[142]] = LootValuables.stringConstants[LootValuables.intConstants[148]];
    loot[LootValuables.intConstants[143]] = LootValuables.stringConstants[LootValuables.intConstants[149]];
    loot[LootValuables.intConstants[144]] = LootValuables.stringConstants[LootValuables.intConstants[150]];
    loot[LootValuables.intConstants[145]] = LootValuables.stringConstants[LootValuables.intConstants[151]];
    loot[LootValuables.intConstants[146]] = LootValuables.stringConstants[LootValuables.intConstants[152]];
    loot[LootValuables.intConstants[147]] = LootValuables.stringConstants[LootValuables.intConstants[153]];
    loot[LootValuables.intConstants[148]] = LootValuables.stringConstants[LootValuables.intConstants[154]];
    loot[LootValuables.intConstants[149]] = LootValuables.stringConstants[LootValuables.intConstants[155]];
    loot[LootValuables.intConstants[150]] = LootValuables.stringConstants[LootValuables.intConstants[156]];
    loot[LootValuables.intConstants[151]] = LootValuables.stringConstants[LootValuables.intConstants[157]];
    loot[LootValuables.intConstants[152]] = LootValuables.stringConstants[LootValuables.intConstants[158]];
    loot[LootValuables.intConstants[153]] = LootValuables.stringConstants[LootValuables.intConstants[159]];
    loot[LootValuables.intConstants[154]] = LootValuables.stringConstants[LootValuables.intConstants[160]];
    loot[LootValuables.intConstants[155]] = LootValuables.stringConstants[LootValuables.intConstants[161]];
    loot[LootValuables.intConstants[156]] = LootValuables.stringConstants[LootValuables.intConstants[162]];
    loot[LootValuables.intConstants[157]] = LootValuables.stringConstants[LootValuables.intConstants[163]];
    loot[LootValuables.intConstants[158]] = LootValuables.stringConstants[LootValuables.intConstants[164]];
    loot[LootValuables.intConstants[159]] = LootValuables.stringConstants[LootValuables.intConstants[165]];
    loot[LootValuables.intConstants[160]] = LootValuables.stringConstants[LootValuables.intConstants[166]];
    loot[LootValuables.intConstants[161]] = LootValuables.stringConstants[LootValuables.intConstants[167]];
    // Breaks the k + 6 pattern: slot intConstants[162] is filled from the string at index
    // intConstants[6], the same entry that sizes the loot array, and initStringConstants fills
    // that string slot near its end.
    loot[LootValuables.intConstants[162]] = LootValuables.stringConstants[LootValuables.intConstants[6]];
    loot[LootValuables.intConstants[163]] = LootValuables.stringConstants[LootValuables.intConstants[168]];
    loot[LootValuables.intConstants[164]] = LootValuables.stringConstants[LootValuables.intConstants[169]];
    loot[LootValuables.intConstants[165]] = LootValuables.stringConstants[LootValuables.intConstants[170]];
    loot[LootValuables.intConstants[166]] = LootValuables.stringConstants[LootValuables.intConstants[171]];
    // Last slot write; any array position not named by one of these lines would stay null and
    // appear as a null element in LOOT, where List.contains still works because it compares with
    // null-safe equals.
    loot[LootValuables.intConstants[167]] = LootValuables.stringConstants[LootValuables.intConstants[172]];
    // Runs only after both helper tables are complete; because LOOT is a static final field it has
    // to be assigned exactly once on every path through this block, so an early return or an added
    // branch before this line will not compile.
    LOOT = Arrays.asList(loot);
  }

  /**
   * The injector resolves the SquireLooter argument and calls this constructor; no static state is
   * touched here, since the tables and LOOT were already built when the class was initialised.
   */
  @Inject
  public LootValuables(SquireLooter plugin) {
    this.plugin = plugin;
  }

  @Override
  public boolean run() {


    // The && chain short-circuits, so the two substring exclusions are checked before the list
    // lookup; LOOT.contains is a linear, case-sensitive equals scan, so a ground name must match
    // an entry exactly, for example a name that differs only in letter case is skipped while one
    // containing an excluded substring is rejected even if listed.
    var item = TileItems.getNearest(candidate -> candidate.getName().contains(stringConstants[intConstants[4]]) == false
            && candidate.getName().contains(stringConstants[intConstants[5]]) == false
            && LOOT.contains(candidate.getName()) == true);

    // No matching ground item in range of the lookup, so nothing is attempted and the task reports
    // that it did not act.
    if (item == null) {
      return false;
    }

    // Only the nearest match is considered; if it lies farther than 3 by distanceTo the call gives
    // up instead of trying a farther one, so a match at distance 3 proceeds and one at distance 4
    // returns false.
    if (item.distanceTo(Players.getLocal().getWorldLocation()) > 3) {
      return false;
    }

    // With free space the code falls through to the plain pickup at the end; the full branch below
    // either still picks up or frees a slot, but never both in one call.
    if (Inventory.isFull()) {
      // A stackable item can merge into an existing stack, so a full inventory does not block it
      // when the same item id is already carried; for a non-stackable item the code goes straight
      // to freeing space.
      if (item.isStackable()) {
        // Matched by item id, not name, so the merge case applies only when the exact id is
        // already in the inventory; a stackable item with no carried stack of the same id falls
        // through to the drop path.
        if (Inventory.contains(item.getId())) {
          // Uses the action string from table slot intConstants[0], which differs from the index
          // used for the ordinary pickup further down, then reports success without re-checking
          // the inventory.
          item.interact(stringConstants[intConstants[0]]);
          return true;
        }
      }
      // Picks the first carried item that offers the action string at table slot intConstants[1],
      // a literal 3; the item being looted is not picked up in this call, so taking it is left to
      // a later run() once a slot is free.
      var dropItem = Inventory.getFirst(carried -> carried.hasAction(stringConstants[intConstants[1]]));
      // No carried item offers that action, so no room can be made and the call reports that it
      // did nothing, leaving the ground item in place.
      if (dropItem == null) {
        return false;
      }
      // The interaction name comes from slot intConstants[2], a literal 1, which is a different
      // string-table entry from the one checked with hasAction above; the method returns true
      // straight after issuing it.
      dropItem.interact(stringConstants[intConstants[2]]);
      return true;
    }

    // Normal case, inventory has a free slot and the item is within range; the action string comes
    // from slot intConstants[3], a literal 2, and the call returns true at once without confirming
    // the pickup.
    item.interact(stringConstants[intConstants[3]]);
    return true;
  }

/**
 * Plain reference comparison with null; it does no equals call, so it never throws, including for
 * objects whose equals misbehaves.
 */
private static boolean isNull(final Object value) {
    return value == null;
}

/**
 * Strict comparison, so equal values give false, for example isLess(3, 3) is false and isLess(2,
 * 3) is true.
 */
private static boolean isLess(final int value, final int limit) {
    return value < limit;
}

/**
 * Tests exact zero only; negative values such as -1 give false just like positive ones.
 */
private static boolean isZero(final int value) {
    return value == 0;
}

/**
 * Logical opposite of isZero for every int, so isNonZero(-1) and isNonZero(5) are both true and
 * only 0 gives false.
 */
private static boolean isNonZero(final int value) {
    return value != 0;
}

/**
 * Strict comparison like isLess, so isGreater(4, 3) is true while isGreater(3, 3) is false.
 */
private static boolean isGreater(final int value, final int limit) {
    return value > limit;
}

/**
 * Fills the index table used by the static block, by initStringConstants, by run() and by both
 * decrypt helpers; it allocates a new array each time, so calling it again would replace the whole
 * table shared by all of those readers.
 */
private static void initIntConstants() {
    // Allocates 174 slots, indices 0 to 173; every slot is assigned below, and index 173 is read
    // only as the string table's length.
    LootValuables.intConstants = new int[174];
    // A form x & ~y clears every bit of x that is also set in y, so when both parenthesised XORs
    // yield the same value the result is zero; the expression is evaluated once, at class load.
    LootValuables.intConstants[0] = (0x4E ^ 0x78) & ~(0x2E ^ 0x18);
    // Slots 1, 2 and 3 are literals; run() uses them as string-table indices for action names, and
    // slot 3 is also the mode passed to Cipher.init, where 2 is Cipher.DECRYPT_MODE, so changing
    // it turns both decrypt helpers into encryptors.
    LootValuables.intConstants[1] = 3;
    LootValuables.intConstants[2] = 1;
    LootValuables.intConstants[3] = 2;
    LootValuables.intConstants[4] = 4 ^ 0x4A ^ (4 ^ 0x4E);
    // Java gives + and - higher precedence than ^, so this line is one arithmetic sum XORed with a
    // second sum, not a chain of mixed operations evaluated left to right.
    LootValuables.intConstants[5] = 49 + 2 - 19 + 119 ^ 72 + 52 - 106 + 128;
    LootValuables.intConstants[6] = 11 + 151 - 157 + 162;
    LootValuables.intConstants[7] = 0xc4 ^ 0xc2;
    LootValuables.intConstants[8] = 0x9c ^ 0x9b;
    LootValuables.intConstants[9] = 0x7f ^ 0x24 ^ (0x16 ^ 0x45);
    LootValuables.intConstants[10] = 0x55 ^ 0x7e ^ (1 ^ 0x23);
    LootValuables.intConstants[11] = 0x83 ^ 0x89;
    LootValuables.intConstants[12] = 0x80 ^ 0xa6 ^ (6 ^ 0x2b);
    LootValuables.intConstants[13] = 0x1b ^ 0x6a ^ (0x2b ^ 0x56);
    LootValuables.intConstants[14] = 0x47 ^ 0x21 ^ (0xdc ^ 0xb7);
    LootValuables.intConstants[15] = 0x45 ^ 0x4b;
    LootValuables.intConstants[16] = 0x77 ^ 0x78;
    LootValuables.intConstants[17] = 0x2a ^ 0x19 ^ (0x8f ^ 0xac);
    LootValuables.intConstants[18] = 34 + 72 - 93 + 196 ^ 185 + 87 - 233 + 153;
    LootValuables.intConstants[19] = 0x31 ^ 0x23;
    LootValuables.intConstants[20] = 0xa2 ^ 0xb1;
    LootValuables.intConstants[21] = 82 + 103 - 158 + 188 ^ 193 + 64 - 83 + 21;
    LootValuables.intConstants[22] = 0xaf ^ 0xba;
    LootValuables.intConstants[23] = 0x19 ^ 0x75 ^ (0x65 ^ 0x1f);
    LootValuables.intConstants[24] = 0xda ^ 0xab ^ (0x2f ^ 0x49);
    // Subtracting a negative literal such as - -24 adds 24, so the right-hand operand is a plain
    // sum before the XOR is applied.
    LootValuables.intConstants[25] = 89 + 88 - 55 + 59 ^ 10 + 32 - -24 + 107;
    LootValuables.intConstants[26] = 0xd8 ^ 0xc1;
    LootValuables.intConstants[27] = 0x16 ^ 0x68 ^ (0xd2 ^ 0xb6);
    LootValuables.intConstants[28] = 67 + 50 - 51 + 71 ^ 55 + 115 - 124 + 100;
    LootValuables.intConstants[29] = 0xd ^ 0x1a ^ (0xa4 ^ 0xaf);
    LootValuables.intConstants[30] = 0x6b ^ 0x76;
    LootValuables.intConstants[31] = 0x4d ^ 0x53;
    LootValuables.intConstants[32] = 45 + 53 - 55 + 113 ^ 30 + 105 - 92 + 88;
    LootValuables.intConstants[33] = 4 ^ 0x24;
    LootValuables.intConstants[34] = 0x1e ^ 0x2b ^ (0x26 ^ 0x32);
    LootValuables.intConstants[35] = 0xc2 ^ 0x8c ^ (0x3b ^ 0x57);
    LootValuables.intConstants[36] = 0xa3 ^ 0x80;
    LootValuables.intConstants[37] = 0x2a ^ 0xe;
    LootValuables.intConstants[38] = 0x6f ^ 0x4a;
    LootValuables.intConstants[39] = 0xbd ^ 0x9b;
    LootValuables.intConstants[40] = 0x96 ^ 0xb1;
    LootValuables.intConstants[41] = 217 + 91 - 307 + 236 ^ 124 + 54 - 53 + 72;
    LootValuables.intConstants[42] = 229 + 152 - 196 + 47 ^ 16 + 18 - 14 + 173;
    LootValuables.intConstants[43] = 0x6d ^ 0x7d ^ (0x67 ^ 0x5d);
    LootValuables.intConstants[44] = 92 + 94 - 162 + 117 ^ 141 + 137 - 268 + 156;
    LootValuables.intConstants[45] = 0xba ^ 0x96;
    LootValuables.intConstants[46] = 55 + 14 - -55 + 20 ^ 81 + 11 - -93 + 4;
    LootValuables.intConstants[47] = 0xcb ^ 0xbc ^ (0xee ^ 0xb7);
    LootValuables.intConstants[48] = 0x61 ^ 0x68 ^ (0xb4 ^ 0x92);
    LootValuables.intConstants[49] = 0x95 ^ 0xa5;
    LootValuables.intConstants[50] = 26 + 106 - 51 + 62 ^ 16 + 20 - -40 + 114;
    LootValuables.intConstants[51] = 13 + 100 - 70 + 94 ^ 117 + 0 - 49 + 119;
    LootValuables.intConstants[52] = 0x15 ^ 0x26;
    LootValuables.intConstants[53] = 120 + 95 - 82 + 38 ^ 16 + 146 - 10 + 7;
    LootValuables.intConstants[54] = 0x35 ^ 0x1e ^ (0x3e ^ 0x20);
    LootValuables.intConstants[55] = 0x5b ^ 0x21 ^ (0x17 ^ 0x5b);
    LootValuables.intConstants[56] = 0xcd ^ 0x94 ^ (0x29 ^ 0x47);
    LootValuables.intConstants[57] = 0x85 ^ 0xbd;
    LootValuables.intConstants[58] = 0x7b ^ 0x42;
    LootValuables.intConstants[59] = 0xbc ^ 0x86;
    LootValuables.intConstants[60] = 0x49 ^ 0x72;
    LootValuables.intConstants[61] = 7 ^ 0x3b;
    LootValuables.intConstants[62] = 0xa7 ^ 0x9a;
    LootValuables.intConstants[63] = 0xbf ^ 0xa5 ^ (0xa1 ^ 0x85);
    LootValuables.intConstants[64] = 174 + 183 - 243 + 137 ^ 118 + 130 - 118 + 66;
    LootValuables.intConstants[65] = 0x58 ^ 0x26 ^ (0x38 ^ 6);
    LootValuables.intConstants[66] = 0xed ^ 0xac;
    LootValuables.intConstants[67] = 5 + 99 - 99 + 235 ^ 127 + 23 - 139 + 167;
    LootValuables.intConstants[68] = 0xef ^ 0xac;
    LootValuables.intConstants[69] = 0xf1 ^ 0xa8 ^ (0x11 ^ 0xc);
    LootValuables.intConstants[70] = 0xd8 ^ 0x9d;
    LootValuables.intConstants[71] = 0x72 ^ 0x34;
    LootValuables.intConstants[72] = 0x20 ^ 0x4d ^ (0xea ^ 0xc0);
    LootValuables.intConstants[73] = 180 + 65 - 179 + 144 ^ 124 + 129 - 106 + 7;
    LootValuables.intConstants[74] = 0xfe ^ 0xb7;
    LootValuables.intConstants[75] = 0x6d ^ 0x27;
    LootValuables.intConstants[76] = 0x4a ^ 1;
    LootValuables.intConstants[77] = 0x3c ^ 0x5e ^ (0xa8 ^ 0x86);
    LootValuables.intConstants[78] = 56 + 240 - 241 + 189 ^ 13 + 60 - -3 + 109;
    LootValuables.intConstants[79] = 0x31 ^ 0x7f;
    LootValuables.intConstants[80] = 146 + 207 - 276 + 136 ^ 90 + 90 - 67 + 41;
    LootValuables.intConstants[81] = 0xfa ^ 0x84 ^ (0x5c ^ 0x72);
    LootValuables.intConstants[82] = 0xd3 ^ 0x82;
    LootValuables.intConstants[83] = 0xc3 ^ 0x91;
    LootValuables.intConstants[84] = 49 + 84 - -50 + 39 ^ 29 + 77 - 15 + 50;
    LootValuables.intConstants[85] = 134 + 131 - 181 + 161 ^ 136 + 81 - 136 + 80;
    LootValuables.intConstants[86] = 219 + 88 - 167 + 112 ^ 91 + 115 - 69 + 32;
    LootValuables.intConstants[87] = 0x1d ^ 0x4b;
    LootValuables.intConstants[88] = 0xec ^ 0xbb;
    LootValuables.intConstants[89] = 176 + 88 - 58 + 3 ^ 57 + 112 - 157 + 125;
    // The three-space literal contributes only its length, 3, which is XORed into the result like
    // the hex operands; editing that literal's length changes this index and every lookup that
    // uses slot 90.
    LootValuables.intConstants[90] = 0xd1 ^ 0x8b ^ "   ".length();
    LootValuables.intConstants[91] = 0x31 ^ 0x7c ^ (0x2a ^ 0x3d);
    LootValuables.intConstants[92] = 0xf4 ^ 0xa3 ^ (0xca ^ 0xc6);
    LootValuables.intConstants[93] = 0x43 ^ 0x1f;
    LootValuables.intConstants[94] = 0x63 ^ 0x3e;
    LootValuables.intConstants[95] = 0x63 ^ 0x3d;
    LootValuables.intConstants[96] = 0xf9 ^ 0x91 ^ (0xae ^ 0x99);
    LootValuables.intConstants[97] = 18 + 120 - 26 + 83 ^ 21 + 153 - 127 + 116;
    LootValuables.intConstants[98] = 0xde ^ 0xbf;
    LootValuables.intConstants[99] = 169 + 192 - 254 + 136 ^ 62 + 69 - 89 + 103;
    LootValuables.intConstants[100] = 0x70 ^ 0x34 ^ (0x58 ^ 0x7f);
    LootValuables.intConstants[101] = 32 + 4 - -12 + 117 ^ 83 + 52 - 17 + 75;
    LootValuables.intConstants[102] = 0xc7 ^ 0xa2;
    LootValuables.intConstants[103] = 0xef ^ 0x89;
    // & binds tighter than ^, so the masked pair is computed first and then XORed with the two
    // leading values; adding parentheses around the leading XOR would change the result.
    LootValuables.intConstants[104] = 0x73 ^ 0x14 ^ (0x34 ^ 0x78) & ~(0xd5 ^ 0x99);
    LootValuables.intConstants[105] = 241 + 214 - 447 + 247 ^ 61 + 130 - 81 + 41;
    LootValuables.intConstants[106] = 0x54 ^ 0x3d;
    LootValuables.intConstants[107] = 0xce ^ 0xa4;
    LootValuables.intConstants[108] = 0x30 ^ 0x5b;
    LootValuables.intConstants[109] = 0 ^ 0x6c;
    LootValuables.intConstants[110] = 138 + 4 - -15 + 65 ^ 115 + 115 - 182 + 131;
    LootValuables.intConstants[111] = 0x25 ^ 0x4b;
    LootValuables.intConstants[112] = 8 ^ 0x21 ^ (5 ^ 0x43);
    LootValuables.intConstants[113] = 0xd4 ^ 0xa4;
    LootValuables.intConstants[114] = 0x19 ^ 0x68;
    LootValuables.intConstants[115] = 0x3e ^ 0x4c;
    LootValuables.intConstants[116] = 0x3c ^ 0x4f;
    LootValuables.intConstants[117] = 0 + 145 - 93 + 150 ^ 128 + 137 - 180 + 105;
    LootValuables.intConstants[118] = 0x33 ^ 2 ^ (0xf8 ^ 0xbc);
    LootValuables.intConstants[119] = 74 + 110 - -23 + 17 ^ 93 + 87 - 157 + 127;
    LootValuables.intConstants[120] = 0x2b ^ 0x51 ^ (0x31 ^ 0x3c);
    LootValuables.intConstants[121] = 0x4f ^ 0x79 ^ (0x28 ^ 0x66);
    LootValuables.intConstants[122] = 174 + 81 - 236 + 186 ^ 59 + 78 - 11 + 54;
    LootValuables.intConstants[123] = 0xc5 ^ 0xbf;
    LootValuables.intConstants[124] = 0x48 ^ 0x33;
    LootValuables.intConstants[125] = 0xa6 ^ 0x87 ^ (0x28 ^ 0x75);
    LootValuables.intConstants[126] = 0x65 ^ 0x18;
    LootValuables.intConstants[127] = 0x25 ^ 0x5b;
    LootValuables.intConstants[128] = 64 + 92 - 126 + 97;
    // The parentheses force each XOR to finish before the additions and subtraction, so these
    // slots are plain sums of four XOR results, unlike the unparenthesised lines where the sums
    // bind first.
    LootValuables.intConstants[129] = (0x40 ^ 0x22) + (0x92 ^ 0xA3) - (0xF6 ^ 0x95) + (0x76 ^ 0x26);
    LootValuables.intConstants[130] = 20 + 5 - -50 + 54;
    LootValuables.intConstants[131] = 78 + 84 - 32 + 0;
    LootValuables.intConstants[132] = 89 + 8 - 25 + 59;
    LootValuables.intConstants[133] = 123 + 111 - 178 + 76;
    LootValuables.intConstants[134] = (0x15 ^ 0x4F) + (0x33 ^ 0x47) - (12 + 106 - -16 + 22) + (0xD0 ^ 0x83);
    LootValuables.intConstants[135] = (0x20 ^ 0x6A) + (0x3E ^ 2) - (0x1F ^ 0x72) + (0xD1 ^ 0xBC);
    LootValuables.intConstants[136] = 68 + 98 - 163 + 132;
    LootValuables.intConstants[137] = (0x48 ^ 0x68) + (0xCF ^ 0xBD) - (0xA1 ^ 0x95) + (0xB8 ^ 0x92);
    LootValuables.intConstants[138] = 46 + 59 - 71 + 103;
    LootValuables.intConstants[139] = 35 + 52 - 70 + 121;
    LootValuables.intConstants[140] = 114 + 37 - 131 + 119;
    LootValuables.intConstants[141] = 52 + 113 - 99 + 74;
    LootValuables.intConstants[142] = 133 + 110 - 147 + 45;
    LootValuables.intConstants[143] = 65 + 44 - 84 + 117;
    LootValuables.intConstants[144] = 37 + 96 - 109 + 119;
    LootValuables.intConstants[145] = (0x32 ^ 0x77) + (53 + 73 - 69 + 74) - (51 + 91 - 19 + 19) + (0xD0 ^ 0x86);
    LootValuables.intConstants[146] = 103 + 111 - 70 + 1;
    LootValuables.intConstants[147] = (1 ^ 0x76) + (6 ^ 0x53) - (0xD3 ^ 0x97) + (0x70 ^ 0x7A);
    LootValuables.intConstants[148] = 55 + 127 - 84 + 49;
    LootValuables.intConstants[149] = (0xD6 ^ 0x9C) + (0x79 ^ 0x12) - (28 + 49 - 69 + 161) + (13 + 118 - 102 + 107);
    LootValuables.intConstants[150] = 35 + 123 - 152 + 143;
    LootValuables.intConstants[151] = (0xC3 ^ 0xC7) + (90 + 95 - 151 + 99) - (8 ^ 0x2D) + (0xA5 ^ 0x97);
    LootValuables.intConstants[152] = 150 + 89 - 120 + 32;
    LootValuables.intConstants[153] = 115 + 90 - 151 + 92 + (4 ^ 0x5f) - (55 + 128 - 97 + 62) + (0x51 ^ 0x6e);
    LootValuables.intConstants[154] = 77 + 96 - 23 + 3;
    LootValuables.intConstants[155] = (0xc0 ^ 0xab) + (59 + 8 - -50 + 36) - (75 + 62 - -22 + 12) + (0xe1 ^ 0xa0);
    LootValuables.intConstants[156] = (0x5f ^ 0x2e) + (0x85 ^ 0xaa) - (0xa1 ^ 0x8c) + (0x4d ^ 0x65);
    LootValuables.intConstants[157] = 139 + 153 - 249 + 113;
    LootValuables.intConstants[158] = (0x1c ^ 0xe) + (0x9e ^ 0x88) - (0x62 ^ 0x7b) + (72 + 120 - 65 + 15);
    LootValuables.intConstants[159] = 150 + 15 - 8 + 1;
    LootValuables.intConstants[160] = 18 + 141 - 105 + 105;
    LootValuables.intConstants[161] = 58 + 154 - 118 + 66;
    LootValuables.intConstants[162] = 47 + 112 - 155 + 157;
    LootValuables.intConstants[163] = 138 + 94 - 110 + 40;
    LootValuables.intConstants[164] = 95 + 17 - 0 + 51;
    LootValuables.intConstants[165] = (0x2f ^ 0x20) + (5 + 82 - -1 + 53) - (0x63 ^ 0x5d) + (0x4d ^ 0xb);
    LootValuables.intConstants[166] = 0 + 104 - -41 + 7 + (0x6c ^ 0x22) - (14 + 39 - -135 + 34) + (149 + 47 - 163 + 124);
    LootValuables.intConstants[167] = 114 + 83 - 81 + 17 + (56 + 98 - 49 + 33) - (131 + 151 - 126 + 31) + (0x53 ^ 1);
    LootValuables.intConstants[168] = 143 + 140 - 262 + 147;
    LootValuables.intConstants[169] = (0x58 ^ 0x1b) + (154 + 148 - 142 + 3) - (104 + 50 - -14 + 0) + (0x43 ^ 0x28);
    LootValuables.intConstants[170] = 155 + 73 - 64 + 6;
    LootValuables.intConstants[171] = (0xe9 ^ 0x99) + (0xf1 ^ 0x8b) - (0 ^ 0x46) + (0x62 ^ 0x65);
    LootValuables.intConstants[172] = 0 + 25 - -113 + 34;
    // Subtracting a negated term, - -(...), adds that term, so this slot, which sizes the string
    // table, is the sum of four XOR results.
    LootValuables.intConstants[173] = (0x10 ^ 0x1C) + (0xE ^ 0x45) - -(0x3A ^ 0x79) + (0xa1 ^ 0xb2);
}

    /**
     * Declared without an initializer and placed after the static block; if "= null" or any other
     * initializer were added here it would run after that block in textual order and wipe the
     * table, leaving later readers in run() and the decrypt helpers with null.
     */
    private static int[] intConstants;
/**
 * Each entry is produced by one of three decoders chosen per line; a decoder that fails records
 * null in its slot rather than throwing, and decodeXor can throw, which would abort class
 * initialisation as a whole.
 */
private static void initStringConstants() {
    // The table length comes from intConstants[173]; every index written below and every index
    // read by the static block and run() must be smaller than it.
    LootValuables.stringConstants = new String[LootValuables.intConstants[173]];
    // The write order follows the same shuffled sequence as the loot assignments, slots 0, 2, 3,
    // 1, then 4, 5, 7 onward; order does not matter for correctness because nothing reads the
    // table until this method returns.
    LootValuables.stringConstants[LootValuables.intConstants[0]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[2]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[3]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[1]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[4]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[5]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[7]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[8]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[9]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[10]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[11]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[12]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[13]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[14]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[15]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[16]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[17]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[18]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[19]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[20]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[21]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[22]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[23]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[24]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[25]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[26]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[27]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[28]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[29]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[30]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[31]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[32]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[33]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[34]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[35]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[36]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[37]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[38]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[39]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[40]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[41]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[42]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[43]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[44]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[45]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[46]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[47]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[48]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[49]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[50]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[51]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[52]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[53]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[54]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[55]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[56]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[57]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[58]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[59]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[60]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[61]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[62]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[63]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[64]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[65]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[66]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[67]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[68]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[69]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[70]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[71]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[72]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[73]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[74]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[75]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[76]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[77]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[78]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[79]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[80]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[81]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[82]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[83]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[84]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[85]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[86]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[87]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[88]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[89]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[90]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[91]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[92]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[93]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[94]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[95]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[96]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[97]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[98]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[99]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[100]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[101]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[102]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[103]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[104]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[105]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[106]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[107]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[108]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[109]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[110]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[111]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[112]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[113]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[114]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[115]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[116]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[117]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[118]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[119]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[120]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[121]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[122]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[123]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[124]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[125]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[126]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[127]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[128]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[129]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[130]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[131]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[132]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[133]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[134]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[135]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[136]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[137]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[138]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[139]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[140]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[141]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[142]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[143]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[144]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[145]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[146]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[147]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[148]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[149]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[150]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[151]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[152]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[153]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[154]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[155]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[156]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[157]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[158]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[159]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[160]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[161]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[162]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[163]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[164]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[165]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[166]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[167]] = decodeXor("", "");
    // Fills the string slot at intConstants[6], the entry read by the static block for loot slot
    // intConstants[162], out of numerical sequence.
    LootValuables.stringConstants[LootValuables.intConstants[6]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[168]] = decodeXor("", "");
    LootValuables.stringConstants[LootValuables.intConstants[169]] = decryptDes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[170]] = decryptAes("", "");
    LootValuables.stringConstants[LootValuables.intConstants[171]] = decryptAes("", "");
    // Last write; any string index read elsewhere but not written here would stay null, which
    // run() would pass to String.contains or interact.
    LootValuables.stringConstants[LootValuables.intConstants[172]] = decryptAes("", "");
}

// Base64-decodes the input and XORs it with the repeating key
private static String decodeXor(String encoded, final String key) {
    // The Base64 bytes are turned into a String as UTF-8 before XORing, so the XOR works on UTF-16
    // chars rather than raw bytes; invalid Base64 input makes the decoder throw
    // IllegalArgumentException, which this method does not catch.
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    final StringBuilder sb = new StringBuilder();
    final char[] keyChars = key.toCharArray();
    // The key index keeps counting across the whole input and wraps with %, so with key "ab" and
    // decoded text "xyz" the chars are XORed with a, b, a in turn; a zero-length key with
    // non-empty text would make % divide by zero and throw ArithmeticException.
    int keyIndex = 0;
    for (final char c : encoded.toCharArray()) {
        sb.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
    }
    // The result has the same char count as the decoded text, since each char maps to exactly one
    // output char.
    return String.valueOf(sb);
}

/**
 * Decrypts Base64 ciphertext with a key derived by hashing the key string; unlike decodeXor every
 * failure is caught, so a bad input or algorithm name yields null instead of an exception.
 */
private static String decryptDes(final String encoded, final String key) {
    try {
        // The digest bytes are cut to, or zero-padded to, intConstants[9] bytes by Arrays.copyOf,
        // and those bytes become the DES key, so the same key string always yields the same key.
        final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), LootValuables.intConstants[9]), "DES");
        // Only the algorithm name is given, so mode and padding are the provider's defaults for
        // DES; ciphertext made with a different mode or padding fails in doFinal and lands in the
        // catch below.
        final Cipher cipher = Cipher.getInstance("DES");
        // intConstants[3] is 2, Cipher.DECRYPT_MODE, so the cipher decrypts.
        cipher.init(LootValuables.intConstants[3], keySpec);
        // Base64-decodes, decrypts in one doFinal call, then reads the plaintext bytes as UTF-8;
        // any invalid byte sequence is replaced rather than rejected by this String constructor.
        return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception ex) {
        // Failures are reported only by a stack trace on standard error; the null return is stored
        // in the string table and class initialisation carries on.
        ex.printStackTrace();
        return null;
    }
}

/**
 * Same flow as decryptDes except that the full digest, not a truncated copy, becomes the key, so
 * the key length equals the digest's output length and must be one the chosen cipher accepts.
 */
private static String decryptAes(final String encoded, final String key) {
    try {
        // Key bytes are the whole digest of the UTF-8 key string, with no Arrays.copyOf step,
        // which is the one difference in key handling from decryptDes.
        final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
        final Cipher cipher = Cipher.getInstance("");
        // Same mode constant as in decryptDes, 2 meaning Cipher.DECRYPT_MODE; both helpers depend
        // on intConstants[3] keeping that value.
        cipher.init(LootValuables.intConstants[3], keySpec);
        return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception ex) {
        // As in decryptDes, any exception ends in a printed stack trace and a null table entry
        // rather than a failed class load.
        ex.printStackTrace();
        return null;
    }
}

    /**
     * Like intConstants, declared after the static block with no initializer so the values written
     * during class initialisation survive; adding "= null" here would clear the table after LOOT
     * was built and make run() fail on its first string lookup.
     */
    private static String[] stringConstants;
}
