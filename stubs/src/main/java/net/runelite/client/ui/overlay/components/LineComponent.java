// Stand-in for the game client's overlays: a row with a text on the left and one on the right.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	@Override
	public Dimension render(Graphics2D graphics, int x, int y, int width)
	{
		final FontMetrics metrics = graphics.getFontMetrics();
		final String rightText = PanelComponent.text(right);
		graphics.setColor(Color.WHITE);
		graphics.drawString(PanelComponent.text(left), x, y + metrics.getAscent());
		graphics.drawString(rightText, x + width - metrics.stringWidth(rightText), y + metrics.getAscent());
		return new Dimension(width, metrics.getHeight());
	}
}
