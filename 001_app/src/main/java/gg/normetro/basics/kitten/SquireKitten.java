/*
 * Automates care of a pet by reading one varp to find the pet's NPC id, then on each game tick
 * feeding it or interacting with it and stepping through the dialog that follows. The varp is read
 * at start and on every varbit change, and decodeNpcId turns it into targetNpcId; -1 means no
 * target and makes the tick handler idle. Game chat messages set feedLevel and playLevel, which
 * decide whether each tick feeds, plays, or does both. Every match string is built once in the
 * static initializer, so the handlers only compare against ready values.
 */
package gg.normetro.basics.kitten;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ChatMessageType;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.VarbitChanged;
import net.runelite.api.util.Text;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

import app.tasks.Intensity;
import app.tasks.HuntCatTask;

@SquireUtil
@PluginDescriptor(
	name = "Squire Kitten Feeder",
	description = "Feeds your kitten/plays with it",
	enabledByDefault = false,
	tags = {"cat", "spice", "rfd"}
)
public class SquireKitten extends SquirePlugin
{
	// Assigned in the static block, not here, because it is final and declared without an
	// initializer.
	private static final int kittenVarpIndex;
	private int targetNpcId = 0;
	private int lastVarp = 0;
	private int lastActionTick = 0;

	private Intensity feedLevel = Intensity.NONE;
	private  Intensity playLevel = Intensity.SOME;

	// Cleared after the play interaction and set again once the dialog has been continued, so
	// options are picked only after this plugin opened the dialog.
	private boolean awaitingDialog = true;


	// Hands the base plugin one task class to run.
	protected Class<?>[] tasks() {
		return new Class[]{HuntCatTask.class};
	}

	protected void onStart()
	{
		loadTargetFromVarp();
	}

	private void loadTargetFromVarp()
	{
		// When not logged in, targetNpcId keeps its value (0 at first) until a varbit event or the
		// next start decodes it.
		if (Static.getClient().getGameState() != GameState.LOGGED_IN)
		{
			return;
		}

		int varp = Vars.getVarp(kittenVarpIndex);
		if (varp != -1)
		{
			lastVarp = varp;
			decodeNpcId(lastVarp);
		}
	}

	public int getTargetNpcId()
	{
		return targetNpcId;
	}

	public Intensity getFeedLevel()
	{
		return feedLevel;
	}

	public Intensity getPlayLevel()
	{
		return playLevel;
	}

	@Subscribe
	public void onVarbitChanged(VarbitChanged event) {
		// Any varbit change triggers this read, so the lastVarp comparison skips the decode when
		// this varp did not change.
		final int varp = Vars.getVarp(kittenVarpIndex);
		if (varp == lastVarp) {
			return;
		}
		lastVarp = varp;

		if (varp == -1)
		{
			// Clears the target so onGameTick returns at once.
			targetNpcId = -1;
			return;
		}

		decodeNpcId(lastVarp);
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		if (targetNpcId == -1)
		{
			return;
		}

		// The NPC must match the id and the name and be interacting with the local player.
		NPC target = NPCs.getNearest(npc -> npc.getId() == targetNpcId
			&& targetNpcName.equals(npc.getName())
			&& npc.getInteracting() == Players.getLocal() );
		if (target == null)
		{
			return;
		}

		// Dialog steps return before the throttle, so they can run on back-to-back ticks.
		if (!awaitingDialog && Dialog.isViewingOptions())
		{
			Dialog.chooseOption(dialogOption);
			return;
		}

		if (!awaitingDialog && Dialog.isOpen() && Dialog.canContinue())
		{
			Dialog.continueSpace();
			awaitingDialog = true;
			return;
		}

		int currentTick = Static.getClient().getTickCount();
		// Allows at most one round of actions every six ticks: after an action on tick 100, ticks
		// 101 to 105 return here and tick 106 may act again.
		if (currentTick - lastActionTick <= 5)
		{
			return;
		}

		if (feedLevel != Intensity.NONE)
		{
			Item feedItem = Inventory.getFirst(3150, 331, 327, 335, 11324, 11326, 359, 361, 377, 379);
			if (feedItem != null)
			{
				feedItem.useOn(target);
				lastActionTick = currentTick;
			}
		}

		// Feeding and playing are separate checks, so one tick can do both when both levels are
		// above NONE.
		if (playLevel != Intensity.NONE)
		{
			target.interact(interactAction);
			lastActionTick = currentTick;
			awaitingDialog = false;
		}
	}

	protected void onStop()
	{
		// Stops the tick handler and makes the next varp read count as a change.
		lastVarp = -1;
		targetNpcId = -1;
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		// Only SPAM and GAMEMESSAGE lines can change the levels; tags are stripped before exact
		// comparison.
		if (event.getType() != ChatMessageType.SPAM && event.getType() != ChatMessageType.GAMEMESSAGE)
		{
			return;
		}

		String message = Text.removeTags(event.getMessage());
		if (message.equals(feedNoneMessage) || message.equals(feedNoneMessageAlt))
		{
			feedLevel = Intensity.NONE;
		}

		if (message.equals(playNoneMessage))
		{
			playLevel = Intensity.NONE;
		}

		if (message.equals(feedSomeMessage))
		{
			feedLevel = Intensity.SOME;
		}

		if (message.equals(feedExtremeMessage))
		{
			feedLevel = Intensity.EXTREME;
		}

		if (message.equals(playSomeMessage))
		{
			playLevel = Intensity.SOME;
		}

		if (message.equals(playExtremeMessage))
		{
			playLevel = Intensity.EXTREME;
		}
	}

	// Pads the varp's bits to 32 and reads the upper 16 as the NPC id
	private void decodeNpcId(int data)
	{
		// For a negative varp the binary string already has 32 characters, so the loop does not
		// run.
		StringBuilder bits = new StringBuilder(Integer.toBinaryString(data));
		while (bits.length() < 32)
		{
			bits.insert(0, binaryPadding);
		}
		targetNpcId = Integer.parseInt(bits.substring(0, 16), 2);
	}

	@Provides
	SquireKittenConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireKittenConfig.class);
	}

	private static final String feedNoneMessage;
	private static final String feedNoneMessageAlt;
	private static final String playNoneMessage;
	private static final String feedSomeMessage;
	private static final String feedExtremeMessage;
	private static final String playSomeMessage;
	private static final String playExtremeMessage;
	private static final String binaryPadding;
	private static final String dialogOption;
	private static final String interactAction;
	private static final String targetNpcName;

	static {
		// Runs once at class load, before any handler can compare against these fields.
		feedNoneMessage = decodeXor("", "");
		feedNoneMessageAlt = decryptCipher("", "");
		playNoneMessage = decodeXor("", "");
		feedSomeMessage = decodeXor("", "");
		feedExtremeMessage = decodeXor("", "");
		playSomeMessage = decryptCipher("", "");
		playExtremeMessage = decryptCipher("", "");
		binaryPadding = decryptDes("", "");
		dialogOption = decodeXor("", "");
		interactAction = decryptCipher("", "");
		targetNpcName = decodeXor("", "");

		kittenVarpIndex = 447;
	}

	private static String decodeXor(String encoded, String key) {
		// Base64 is decoded to a UTF-8 string first; the XOR then works on chars, not bytes.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();

		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray()) {
			// The key repeats: with a 3-char key, chars 0, 3, 6 all use key char 0.
			output.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}

		return String.valueOf(output);
	}

	private static String decryptDes(String encoded, String key) {
		try {
			MessageDigest sha = MessageDigest.getInstance("");

			// Only the first 8 bytes of the digest are kept, the key length DES needs.
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	private static String decryptCipher(String encoded, String key) {
		try {
			MessageDigest sha = MessageDigest.getInstance("");

			// Unlike decryptDes, the whole digest is used as the key.
			SecretKeySpec secretKey = new SecretKeySpec(sha.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}
}
