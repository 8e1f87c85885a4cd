package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.combat.Lure.LureConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Running")
public class RunTask extends Task
{
	private final LureTracker context;
	private final LureConfig config;

	@Inject
	public RunTask(LureTracker context, LureConfig config)
	{
		this.context = context;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (!this.context.isPaused()) return false;
		if (ensureRunEnabled()) return true;

		Player local = Players.getLocal();
		if (local == null) return false;

		LureTarget lure = context.getLuring();

		if (context.findTarget(false, null) == null)
		{
			if (!lure.getStartPoint().equals(local.getWorldLocation()))
			{
				Movement.walkTo(lure.getStartPoint());
			}

			if (!Equipment.contains(config.primaryWeaponID()) && Inventory.contains(config.primaryWeaponID()))
			{
				Inventory.getFirst(config.primaryWeaponID()).interact(ACTIONS[0]);
			}

			if (config.usingSecondary())
			{
				if (!Equipment.contains(config.secondaryWeaponID()) && Inventory.contains(config.secondaryWeaponID()))
				{
					Inventory.getFirst(config.secondaryWeaponID()).interact(ACTIONS[1]);
				}
			}
			return false;
		}

		// While a target is present, keep moving back and forth between the two points
		WorldPoint dest = Movement.getDestination();
		if (dest == null)
		{
			WorldPoint point;
			if (local.getWorldLocation().equals(lure.getStartPoint()))
			{
				point = lure.getEndPoint();
			}
			else point = lure.getStartPoint();
			Movement.walkTo(point);
			return true;
		}

		// Keep to the point being walked to until it is reached
		if (!dest.equals(local.getWorldLocation()) && lure.distanceTo(dest) == 0) return true;

		if (lure.getStartPoint().equals(dest))
		{
			Movement.walkTo(lure.getEndPoint());
			return true;
		}
		else
		{
			Movement.walkTo(lure.getStartPoint());
			return true;
		}
	}

	private boolean ensureRunEnabled()
	{
		if (Movement.getRunEnergy() <= 15) return false;

		if (!Movement.isRunEnabled())
		{
			Movement.toggleRun();
		}
		return false;
	}

	private static final String[] ACTIONS = {
			decryptDes("", "tOrdk"), decryptDes("", "mullD")
	};

	// Base64-decodes the text and decrypts it with a DES key made from the first 8 bytes of the key's digest
	private static String decryptDes(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
