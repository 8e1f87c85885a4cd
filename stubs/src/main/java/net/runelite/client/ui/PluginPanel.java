// Stand-in for the game client's API.
package net.runelite.client.ui;

import javax.swing.JPanel;

/** The base of the side panels that a navigation button opens. */
public class PluginPanel extends JPanel
{
}
