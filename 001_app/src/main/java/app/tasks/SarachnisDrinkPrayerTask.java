/*
 * Drinks a potion when the player is inside the same fixed area as the fight, the NPC 8713 is
 * near, and prayer points are below the configured restore level. The potion is the first
 * inventory item whose name starts with either of two decoded prefixes. It is used with a third
 * decoded action text, and the task then sleeps 3 before reporting success. All three texts are
 * decoded once into the static strings table when the class loads.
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

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Drinking prayer potion", priority = 5)
public class SarachnisDrinkPrayerTask extends Task { 

    private static final int SARACHNIS_ID = 8713;

    /**
     * Index 0 is the action sent to the potion. Indexes 1 and 2 are the name prefixes an item may
     * start with.
     */
    private static String[] strings;
  private final SarachnisConfig config;

  @Inject
  public SarachnisDrinkPrayerTask(SarachnisConfig config) {
      this.config = config;
  }

  /**
   * The slot order matters, because run reads slots 0 to 2 by number.
   */
  private static void initStringConstants() {
      String[] stringArray = new String[3];
      stringArray[0] = SarachnisDrinkPrayerTask.decryptWithDigestKey("", "");
      stringArray[1] = SarachnisDrinkPrayerTask.decodeXor("", "");
      stringArray[2] = SarachnisDrinkPrayerTask.decryptDes("", "");
      strings = stringArray;
  }

  @Override
  public boolean run() {
      NPC npc = NPCs.getNearest(SARACHNIS_ID);
      // Only act inside the boss area
      if (!new WorldArea(1830, 9889, 24, 23, 0).contains(Players.getLocal())) {
          return false;
      }
      if (npc == null) {
          return false;
      }
      // A count equal to the threshold is enough. For example, with a level of 20, 20 points skips
      // drinking while 19 drinks.
      if (Prayers.getPoints() >= this.config.restorePrayerLevel()) {
          return false;
      }
      // An item qualifies if its name starts with either prefix, so any text after the prefix is
      // accepted.
      Item potion = Inventory.getFirst(item -> item.getName().startsWith(strings[1]) || item.getName().startsWith(strings[2]));
      if (potion == null) {
          return false;
      }
      potion.interact(strings[0]);
      // Pauses for 3 units of Task.sleep after drinking, before returning true.
      sleep(3);
      return true;
  }

  /**
   * Hashes the key text, keeps the first 8 bytes as the DES key, and decrypts the Base64-decoded
   * input to a UTF-8 string. On any exception it prints the trace and returns null.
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
      // The key index wraps with modulo, so a key shorter than the text repeats from its first
      // char.
      while (index < length) {
          char c = chars[index];
          stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
          keyIndex++;
          index++;
      }
      return String.valueOf(stringBuilder);
  }

  /**
   * Uses the full digest of the key text as the key, decrypts the Base64-decoded input and returns
   * it as UTF-8. Any failure is printed and returns null.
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

  static {
      // Fills strings at class load, before any instance runs.
      SarachnisDrinkPrayerTask.initStringConstants();
  }
}
