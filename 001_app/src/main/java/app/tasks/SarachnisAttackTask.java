/*
 * Runs the fight against the NPC with id 8713 while the local player stands inside a fixed 24 by
 * 23 tile area on plane 0, and swaps between the configured special-attack weapon and the weapon
 * held before it. Each run first makes the player interact with the NPC. It then turns the special
 * attack on when the spec weapon is already held. Finally it compares spec energy with that
 * weapon's cost: below the cost, the remembered weapon is found in the inventory and used; at or
 * above it, the current weapon id is saved in weaponId before the spec weapon is used. weaponId is
 * the only state kept between runs, and every action text comes from the static strings table
 * filled when the class loads.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.sarachnis.SarachnisConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Attacking")
public class SarachnisAttackTask extends Task { 

    private static final int SARACHNIS_ID = 8713;

    /**
     * Six decoded texts that run reads by fixed index 0 to 5. The static initializer fills them at
     * class load, before any instance can run.
     */
    private static String[] strings;

  // Weapon that was equipped before switching to the special attack weapon
  private int weaponId = -1;

  /**
   * Read in run to pick the inventory item to swap back to. It holds -1 until the first spec swap
   * stores a real id, so before that the inventory lookup is made with -1.
   */
  public int getWeaponId() {
    return weaponId;
  }

   public void setWeaponId(int value) {
    weaponId = value;
  }


  /**
   * Supplies the spec weapon whose item id, energy cost and two-handed flag run reads on every
   * call.
   */
  private final SarachnisConfig config;

  @Inject
  public SarachnisAttackTask(SarachnisConfig config) {
      this.config = config;
  }

  /**
   * The decoding order fixes which text lands in which slot, and run depends on those slot
   * numbers. The two cipher-based decoders return null when they throw, which leaves that slot
   * null.
   */
  private static void initStringConstants() {
      String[] stringArray = new String[6];
      stringArray[0] = SarachnisAttackTask.decryptDes("", "");
      stringArray[1] = SarachnisAttackTask.decryptWithDigestKey("", "");
      stringArray[2] = SarachnisAttackTask.decodeXor("", "");
      stringArray[3] = SarachnisAttackTask.decodeXor("", "");
      stringArray[4] = SarachnisAttackTask.decryptWithDigestKey("", "");
      stringArray[5] = SarachnisAttackTask.decodeXor("", "");
      strings = stringArray;
  }

  @Override
  public boolean run() {
      // Looked up before the area check but used only after it.
      NPC npc = NPCs.getNearest(SARACHNIS_ID);
      // Only act inside the boss area
      if (!new WorldArea(1830, 9889, 24, 23, 0).contains(Players.getLocal())) {
          return false;
      }
      // With no NPC in view there is nothing to fight, so the run reports that it did nothing.
      if (npc == null) {
          return false;
      }
      // A dead NPC skips everything below and returns false.
      if (npc != null && !npc.isDead()) {
          // Interacting only when the target differs keeps repeated runs from sending the same
          // action again.
          if (Players.getLocal().getInteracting() != npc) {
              npc.interact(strings[0]);
          }
          // The special attack is toggled only while it is off and the held weapon's id equals the
          // spec weapon's id. This keeps a click from switching an active spec off.
          if (!Combat.isSpecEnabled() && Equipment.fromSlot(EquipmentInventorySlot.WEAPON) != null && Equipment.fromSlot(EquipmentInventorySlot.WEAPON).getId() == config.specWeapon().getItemId()) {
              // Special attack orb
              Widget widget = Widgets.get(160, 35);
              if (widget != null) {
                  System.out.println(strings[1]);
                  widget.interact(0);
              }
          }
          // Weapon swaps are considered only while the player is interacting with something.
          if (Players.getLocal().getInteracting() != null) {
              // Below the cost: if the held weapon is not the remembered one, the remembered id is
              // looked up in the inventory and used. For example, a cost of 50 with 30 energy
              // takes this branch. This branch and the next have opposite conditions, so a run
              // takes at most one of them.
              if (Combat.getSpecEnergy() < config.specWeapon().getEnergyCost()) {
                  Item item = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
                  if (item != null && item.getId() != getWeaponId()) {
                      Item previousWeapon = Inventory.getFirst(getWeaponId());
                      if (previousWeapon != null) {
                          previousWeapon.interact(strings[2]);
                      }
                  }
              }
              // At or above the cost, e.g. cost 25 with 100 energy, the current weapon id is saved
              // first so the branch above can swap back to it later.
              if (Combat.getSpecEnergy() >= config.specWeapon().getEnergyCost()) {
                  Item item = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
                  if (item != null && item.getId() != config.specWeapon().getItemId()) {
                      if (Inventory.contains(config.specWeapon().getItemId())) {
                          // A one-handed weapon is swapped straight away. A two-handed one needs
                          // more than 2 free slots: 3 free slots passes, while 2 falls through to
                          // printing strings[5].
                          if (!config.specWeapon().isTwoHanded()) {
                              setWeaponId(item.getId());
                              Inventory.getFirst(config.specWeapon().getItemId()).interact(strings[3]);
                          } else if (config.specWeapon().isTwoHanded() && Inventory.getFreeSlots() > 2) {
                              setWeaponId(item.getId());
                              Inventory.getFirst(config.specWeapon().getItemId()).interact(strings[4]);
                          } else {
                              System.out.println(strings[5]);
                          }
                      }
                  }
              }
          }
          // Returns true whenever the NPC was alive, even if no action was sent in this run.
          return true;
      }
      return false;
  }

  /**
   * Hashes the key text with the digest and uses the whole hash as the key. It then Base64-decodes
   * the input, decrypts it and reads the result as UTF-8. Any exception is printed and null is
   * returned.
   */
  private static String decryptWithDigestKey(String encoded, String key) {
      try {
          SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
          Cipher cipher = Cipher.getInstance("");
          cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
          return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception exception) {
          exception.printStackTrace();
          return null;
      }
  }

  /**
   * Same steps as decryptWithDigestKey, except only the first 8 digest bytes are kept, which is
   * the key length DES takes.
   */
  private static String decryptDes(String encoded, String key) {
      try {
          SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
          Cipher cipher = Cipher.getInstance("DES");
          cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
          return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception exception) {
          exception.printStackTrace();
          return null;
      }
  }

  // Base64-decodes the text and XORs it with the repeated key
  private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder stringBuilder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = 0;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      // The key index wraps with modulo, so a short key repeats. With a 3-char key, the fourth
      // input char is XORed with the first key char again.
      while (index < length) {
          int c = chars[index];
          stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
          keyIndex++;
          index++;
      }
      return String.valueOf(stringBuilder);
  }

  static {
      // Runs once when the class loads, so strings is filled before any run call.
      SarachnisAttackTask.initStringConstants();
  }
}
