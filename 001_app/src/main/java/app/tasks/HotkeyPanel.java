/*
 * Shows a setup's name in the centre and its hotkey field to the east. The fields are
 * package-private so the key and focus listeners, which receive this panel, can read and change
 * them.
 */
package app.tasks;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

/** One row: a gear setup's name and a text field that takes its hotkey when focused. */
class HotkeyPanel extends JPanel
{
    final EquipmentSetup setup;
    final JTextField textField;
    /**
     * Nothing in this class sets this flag, so it starts as false.
     */
    boolean listening;

    HotkeyPanel(final EquipmentSetup setup) {
        super(new BorderLayout(4, 0));
        this.setup = setup;
        // A hotkey of -1 means none is set and is shown as an empty field. Any other value is
        // shown as the key's name. The field is 8 columns wide.
        this.textField = new JTextField(setup.getHotkey() == -1 ? "" : KeyEvent.getKeyText(setup.getHotkey()), 8);
        this.textField.addKeyListener(new HotkeyKeyListener(this));
        this.textField.addFocusListener(new HotkeyFocusListener(this));
        add(new JLabel(setup.getName()), BorderLayout.CENTER);
        add(this.textField, BorderLayout.EAST);
    }
}
