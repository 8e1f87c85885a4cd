/*
 * Builds a side panel with one button for each saved loadout, stacked in a single column, and a
 * click passes that loadout to the plugin's withdraw.
 */
package gg.normetro.basics.bankloadouts.ui;

import gg.normetro.basics.bankloadouts.BankLoadoutPlugin;

import java.awt.GridLayout;

import javax.inject.Inject;
import javax.swing.JButton;

import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.ui.PluginPanel;

/** Lists the saved loadouts, one button each; a click withdraws that loadout. */
public class BankLoadoutPanel extends PluginPanel
{
    @Inject
    BankLoadoutPanel(BankLoadoutPlugin plugin)
    {
        // Zero rows means the grid adds one row per button, one column wide, with 4 pixels between
        // rows.
        setLayout(new GridLayout(0, 1, 0, 4));
        // Loadouts are read once, when the panel is built.
        for (BankLoadout loadout : BankLoadouts.getLoadouts())
        {
            JButton button = new JButton(loadout.getName());
            button.addActionListener(e -> plugin.withdraw(loadout));
            add(button);
        }
    }
}
