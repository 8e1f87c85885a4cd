package gg.normetro.basics.rangingguild;

import com.google.inject.Provides;

import gg.normetro.basics.sarachnis.SarachnisConfig;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.managers.interaction.InteractionManager;

import app.tasks.DialogueTask;
import app.tasks.ShootingTargetTask;

@PluginDescriptor(
		name = "Squire Ranging Guild",
		description = "Ranging Guild Helper",
		enabledByDefault = false
)
@SquireUtil
public class SquireRangingGuild extends SquirePlugin {

	private static final String EXPECTED_WIDGET_TEXT = decrypt("7PrmCwa0z35a2X3aw4bIgxm9SiVSZbPSXRmkn+EGS4vnAZ8WtcsqjB6b8UxBVPNDc48eB5T5vfyu6FCDsVaBkxwwVB8BpGWC3uySQjKqJ6HsX6R9uO9i0TswJX3dMvoR1YWovFNfOu9wOA1fz183XW+3tTb2ptmYLMGqQp6coIjkYTZm3MiUxu9cEOI9F2BO", "KHUAx");

	private boolean helperActive;

	public void setHelperActive(final boolean helperActive) {
		this.helperActive = helperActive;
	}

	@Subscribe
	private void onChatMessage(ChatMessage chatMessage) {
		System.out.println(chatMessage.getMessage());
	}

	@Subscribe
	private void onWidgetLoaded(WidgetLoaded widgetLoaded) {
		if (Widgets.get(231, 6) != null) {
			if (Widgets.get(231, 6).getText().equalsIgnoreCase(EXPECTED_WIDGET_TEXT)) {
				setHelperActive(false);
			}
		}
	}

	@Subscribe
	private void onInventoryChanged(InventoryChanged event) {
		if (event.getItemId() == 1464) {
			setHelperActive(true);
		}
		if (event.getItemId() == 882) {
			setHelperActive(false);
		}
	}


    @Override
    protected void onStart() {
        InteractionManager.setHelper(true);
		setHelperActive(true);
    }

    @Override
    protected void onStop() {
        InteractionManager.setHelper(false);
		setHelperActive(true);
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]
        {
				ShootingTargetTask.class,
				DialogueTask.class
        };
    }

	public boolean getHelperActive() {
		return helperActive;
	}

	public boolean isNeedToPay() {
		return helperActive;
	}

	@Provides
	SarachnisConfig getConfig(ConfigManager configManager) {
		return configManager.getConfig(SarachnisConfig.class);
	}

	private static String decrypt(String encoded, String key) {
		try {
			// Create key and cipher
			SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			// decrypt the text
			cipher.init(Cipher.DECRYPT_MODE, desKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		return null;
	}
}
