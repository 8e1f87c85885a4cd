/*
 * keyPressed walks plugin.loadouts in list order. The first setup whose hotkey equals the key code
 * is swapped to on plugin.executor, and the event is consumed. If two setups share a hotkey, only
 * the first one in the list is used. Typed and released events are ignored.
 */
package app.tasks;

import gg.normetro.basics.gearloadouts.GearLoadoutPlugin;

import java.awt.event.KeyEvent;

import net.runelite.client.input.KeyListener;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.game.Gear;

/** The key of a gear setup equips that setup, through the plugin's executor. */
public class GearLoadoutKeyListener implements KeyListener
{
    private final GearLoadoutPlugin plugin;

    public GearLoadoutKeyListener(final GearLoadoutPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void keyPressed(final KeyEvent e) {
        for (final EquipmentSetup setup : plugin.loadouts) {
            if (setup.getHotkey() == e.getKeyCode()) {
                // The swap runs on the plugin's executor, not on the thread that delivers key
                // events.
                plugin.executor.submit(() -> Gear.swapTo(setup));
                // The event is consumed so that other listeners do not act on a key that has been
                // taken as a hotkey.
                e.consume();
                return;
            }
        }
    }

    @Override
    public void keyTyped(final KeyEvent e) {
    }

    @Override
    public void keyReleased(final KeyEvent e) {
    }
}
