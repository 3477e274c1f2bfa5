// Stand-in for the game client's overlays: a panel that draws its rows one under the other as plain text.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PanelComponent
{
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	/**
	 * The space left free on each side: left, top, right, bottom.
	 */
	private Rectangle border = new Rectangle();
	private Dimension preferredSize = new Dimension();

	public Dimension render(Graphics2D graphics)
	{
		final int width = preferredSize.width;
		int y = border.y;
		for (LayoutableRenderableEntity child : children)
		{
			y += child.render(graphics, border.x, y, width - border.x - border.width).height;
		}
		return new Dimension(width, Math.max(preferredSize.height, y + border.height));
	}

	static String text(String text)
	{
		return text == null ? "" : text;
	}
}
