package gg.normetro.basics.gearloadouts;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.PluginPanel;
import org.junit.jupiter.api.Test;
import stub.Host;
import stub.World;

class GearLoadoutPluginTest
{
	@Test
	void addsTheSidePanelButtonWithOneHotkeyRowASetup() throws Exception
	{
		World world = world();
		world.equipmentSetups.add(null);
		world.equipmentSetups.add(setup("Melee", 4151, KeyEvent.VK_F1));
		world.equipmentSetups.add(setup("Magic", 1381, -1));
		GearLoadoutPlugin plugin = (GearLoadoutPlugin) Squire.start(world, "GearLoadoutPlugin").get(0);
		PluginPanel panel = panel();
		assertEquals(2, panel.getComponentCount());
		assertEquals("Melee", ((JLabel) row(panel, 0).getComponent(0)).getText());
		assertEquals("F1", field(panel, 0).getText());
		assertEquals(2, plugin.loadouts.size());
		Squire.stop();
		assertTrue(Host.get(ClientToolbar.class).getNavigationButtons().isEmpty());
	}

	@Test
	void focusingARowAndPressingAKeySetsItsSetupsHotkey() throws Exception
	{
		World world = world();
		EquipmentSetup melee = setup("Melee", 4151, -1);
		world.equipmentSetups.add(melee);
		Squire.start(world, "GearLoadoutPlugin");
		JTextField field = field(panel(), 0);
		for (FocusListener listener : field.getFocusListeners())
		{
			listener.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
		}
		for (KeyListener listener : field.getKeyListeners())
		{
			listener.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED));
		}
		assertEquals(KeyEvent.VK_F5, melee.getHotkey());
		assertEquals("F5", field.getText());
	}

	@Test
	void theHotkeyEquipsItsSetup() throws Exception
	{
		World world = world();
		world.inventory.add(item(10828, "Helm of neitiznot", "Wear"));
		world.inventory.add(item(4151, "Abyssal whip", "Wield"));
		world.inventory.add(item(10551, "Fighter torso", "Wear"));
		EquipmentSetup melee = setup("Melee", 4151, KeyEvent.VK_F1);
		melee.ids[0] = 10828;
		melee.ids[4] = 10551;
		world.equipmentSetups.add(melee);
		Squire.start(world, "GearLoadoutPlugin");
		Squire.tick(new KeyEvent(new JPanel(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED));
		assertTrue(world.actions("equip").isEmpty());
		Squire.tick(new KeyEvent(new JPanel(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED));
		assertEquals(List.of("2 equip Helm of neitiznot HEAD", "2 equip Abyssal whip WEAPON", "2 equip Fighter torso BODY"),
			world.actions("equip").stream().map(World.Action::toString).toList());
		assertTrue(world.inventory.isEmpty());
	}

	private static EquipmentSetup setup(String name, int weapon, int hotkey)
	{
		EquipmentSetup setup = new EquipmentSetup();
		setup.name = name;
		setup.ids[3] = weapon;
		setup.amounts[3] = 1;
		setup.hotkey = hotkey;
		return setup;
	}

	private static PluginPanel panel()
	{
		return Host.get(ClientToolbar.class).getNavigationButtons().get(0).getPanel();
	}

	private static JPanel row(PluginPanel panel, int index)
	{
		return (JPanel) panel.getComponent(index);
	}

	private static JTextField field(PluginPanel panel, int index)
	{
		return (JTextField) row(panel, index).getComponent(1);
	}
}
