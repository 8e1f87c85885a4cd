package gg.normetro.basics.questing;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.basics.questing.overlay.QuestInfoBox;
import gg.normetro.client.Squire;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.input.KeyListener;
import net.runelite.client.input.KeyManager;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;
import stub.Host;
import stub.World;

/**
 * The quest-guide plugin is found by a hidden class name, which is null here: on the first tick the helper
 * finds none and stops itself, before any step task acts.
 */
class SquireQuestHelperTest
{
	private static KeyEvent key(int code)
	{
		return new KeyEvent(Host.get(Client.class).getCanvas(), KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
	}

	private static SquireQuestHelper start(World world) throws Exception
	{
		world.config.put("squirequesthelper.pauseRestart", String.valueOf(KeyEvent.VK_P));
		return (SquireQuestHelper) Squire.start(world, "SquireQuestHelper").get(0);
	}

	@Test
	void pauseHotkeyFlipsWhatTheHelperReads() throws Exception
	{
		SquireQuestHelper helper = start(world());
		KeyListener listener = Host.get(KeyManager.class).getKeyListeners().get(0);
		listener.keyPressed(key(KeyEvent.VK_Q));
		assertTrue(helper.isEnabled());
		listener.keyPressed(key(KeyEvent.VK_P));
		assertFalse(helper.isEnabled());
		listener.keyPressed(key(KeyEvent.VK_P));
		assertTrue(helper.isEnabled());

		KeyEvent fromTheStart = key(KeyEvent.VK_P);
		Squire.tick(fromTheStart);
		assertTrue(fromTheStart.isConsumed());
	}

	@Test
	void infoOverlayDropsTheStepLinesWhilePaused() throws Exception
	{
		start(world());
		Overlay overlay = Host.get(OverlayManager.class).getOverlays().get(0);
		Dimension running = overlay.render(new BufferedImage(765, 503, BufferedImage.TYPE_INT_ARGB).createGraphics());
		Host.get(KeyManager.class).getKeyListeners().get(0).keyPressed(key(KeyEvent.VK_P));
		Dimension paused = overlay.render(new BufferedImage(765, 503, BufferedImage.TYPE_INT_ARGB).createGraphics());
		assertNotNull(paused);
		assertTrue(running.height > paused.height);
	}

	@Test
	void pausedOnTheFirstTickTheStepTasksAndTheOverlayFindNoStepWithoutCrashing() throws Exception
	{
		SquireQuestHelper helper = start(world());
		QuestInfoBox box = (QuestInfoBox) Host.get(OverlayManager.class).getOverlays().get(0);
		Host.get(KeyManager.class).getKeyListeners().get(0).keyPressed(key(KeyEvent.VK_P));
		helper.getManager().run();
		box.onGameTick(new GameTick());
		assertFalse(helper.isRunning());
	}

	@Test
	void stopsItselfWhenNoQuestPluginIsFoundBeforeAnyStepTaskActs() throws Exception
	{
		World world = world();
		world.dialogContinue = true;
		world.dialogOptions = List.of("Yes", "No");
		world.npcs.add(npc(100, "Guide", 3201, 3200));
		world.inventory.add(item(952, "Spade", "Dig"));
		SquireQuestHelper helper = start(world);
		ticks(3);
		assertFalse(helper.isRunning());
		assertEquals(List.of("0 helper  true", "1 helper  false"),
			world.actions.stream().map(World.Action::toString).toList());
		assertTrue(Host.get(OverlayManager.class).getOverlays().isEmpty());
		assertTrue(Host.get(KeyManager.class).getKeyListeners().isEmpty());
	}
}
