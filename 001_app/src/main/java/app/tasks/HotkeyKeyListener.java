package app.tasks;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class HotkeyKeyListener extends KeyAdapter
{
    final HotkeyPanel panel;
    
    HotkeyKeyListener(final HotkeyPanel panel) {
        this.panel = panel;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    @Override
    public void keyPressed(final KeyEvent e) {
        if (isNonZero(this.panel.listening ? 1 : 0)) {
            this.panel.setup.setHotkey(e.getKeyCode());
            this.panel.textField.setText(KeyEvent.getKeyText(this.panel.setup.getHotkey()));
            this.panel.listening = (HotkeyKeyListener.CONSTANTS[0] != 0);
        }
    }
    private static int[] CONSTANTS;
    static
    {
        initConstants();
    }
    private static void initConstants()
    {
        CONSTANTS = new int[1];
        HotkeyKeyListener.CONSTANTS[0] = (0xc9 ^ 0xab ^ (0x32 ^ 0x1f)) & (62 + 127 - 166 + 180 ^ 54 + 8 - 55 + 125 ^ -" ".length());
    }
}
