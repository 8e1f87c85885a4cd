package gg.normetro.basics.combat.AutoEater;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@SquireUtil
@PluginDescriptor(
    name = "Squire Auto Eater",
    description = "Auto eats",
    enabledByDefault = false
)
public class AutoEat extends SquirePlugin
{
	@Inject
	ConfigManager configManager;

	@Inject
	ClientThread clientThread;

	@Inject
	AutoEatConfig config;

    private int selectedIndex = -1;
    private static int[] constants;
    private static String[] strings;

    WorldPoint position;

    static {
        initConstants();
        initStrings();
	}

    @Override
	protected void onStart() {}

    @Override
	protected void onStop() {}

	@Override
	protected Class<?>[] tasks() {
		return new Class[0];
	}

    @Subscribe
	public void onVarbitChanged(VarbitChanged event)
	{}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (config.eatHP() >= Combat.getCurrentHealth())
		{
			var food = Inventory.getFirst(x -> x.hasAction(strings[4]));
			if (food != null)
			{
				food.interact(strings[0]);
				Time.sleep(1);
			}
		}

		if (config.drinkPrayAt() >= Prayers.getPoints())
		{
            var drink = Inventory.getFirst(x -> x.getName().contains(strings[2]) || x.getName().contains(strings[3]));
			if (drink != null)
			{
                drink.interact(strings[1]);
			}
		}

        var inCombat = Players.getLocal().getInteracting() != null
				|| NPCs.getNearest(x -> x.getInteracting() == Players.getLocal()) != null;

		if (config.drinkBoostPotions() && inCombat)
		{
			for (BoostingPotion potion : BoostingPotion.values())
			{
				for (Skill skill : potion.getSkills())
				{
					int boost = (int) ((config.boostAtPercentage() / 100.) * potion.getBoostAmount(skill));
					if (Skills.getLevel(skill) + boost >= Skills.getBoostedLevel(skill))
					{
						Item item = Inventory.getFirst(i -> i.getName().startsWith(potion.getName()));
						if (item != null)
						{
							item.interact(strings[5]);
							return;
						}
					}
				}
			}
		}

	}

	@Provides
	AutoEatConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(AutoEatConfig.class);
	}

    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        for (int i = constants[1]; isLess(i, length); i++) {
            char c = chars[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    private static String decryptDes(String encoded, String key)
    {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded
                    .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    private static void initStrings() {
        strings = new String[constants[6] + constants[2]];
        strings[constants[1]] = decryptDes("", "");
        strings[constants[2]] = decryptXor("", "");
        strings[constants[3]] = decryptCipher("", "");
        strings[constants[4]] = decryptCipher("", "");
        strings[constants[5]] = decryptDes("", "");
        strings[constants[6]] = decryptCipher("", "");
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = -1;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 8;
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }
}
