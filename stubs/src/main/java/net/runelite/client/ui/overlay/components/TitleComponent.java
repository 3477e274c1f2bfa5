// Stand-in for the game client's overlays: a row with one centred text in its colour.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	@Builder.Default
	private final Color color = Color.WHITE;

	@Override
	public Dimension render(Graphics2D graphics, int x, int y, int width)
	{
		final FontMetrics metrics = graphics.getFontMetrics();
		final String title = PanelComponent.text(text);
		graphics.setColor(color);
		graphics.drawString(title, x + (width - metrics.stringWidth(title)) / 2, y + metrics.getAscent());
		return new Dimension(width, metrics.getHeight());
	}
}
