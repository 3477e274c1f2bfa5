// Stand-in for the game client's colours.
package net.runelite.client.ui;

import java.awt.Color;

public class ColorScheme
{
	public static final Color BRAND_YELLOW = new Color(255, 190, 0);
}
