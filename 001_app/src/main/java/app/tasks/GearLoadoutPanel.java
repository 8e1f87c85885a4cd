/*
 * Builds the panel once, at injection. It copies the saved setups into a new list and hands that
 * list to plugin.setLoadouts; this is the list the hotkey listener scans. It then adds one
 * HotkeyPanel per setup in a single column with 4-pixel gaps. Rows reflect the setups that exist
 * at construction time.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.gearloadouts.GearLoadoutPlugin;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.client.ui.PluginPanel;

/** Lists the saved gear setups, one hotkey row each, and hands them to the plugin. */
public class GearLoadoutPanel extends PluginPanel
{
    @Inject
    GearLoadoutPanel(final GearLoadoutPlugin plugin) {
        setLayout(new GridLayout(0, 1, 0, 4));
        // new ArrayList copies the setups, so the plugin gets its own list.
        final List<EquipmentSetup> setups = new ArrayList<>(BankLoadouts.getEquipmentSetups());
        plugin.setLoadouts(setups);
        for (final EquipmentSetup setup : setups) {
            add(new HotkeyPanel(setup));
        }
    }
}
