// Stand-in for the game client's overlays: one row of a panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface LayoutableRenderableEntity
{
	/**
	 * Draws the row with its top left corner at x, y, across the width, and returns its size.
	 */
	Dimension render(Graphics2D graphics, int x, int y, int width);
}
