/*
 * Draws a bottom-left overlay panel with a title, a fixed label and value, the elapsed run time,
 * the tracker's selected room and the task manager's current task. The labels come from a static
 * six-entry string table that is filled when the class loads by three decode helpers. render reads
 * that table by index. Elapsed time is measured on each frame from the plugin's start instant. The
 * task manager is read from the plugin once, at construction, and kept.
 */
package gg.normetro.thieving.overlay;

import com.google.inject.Inject;

import plunder.PlunderTracker;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.thieving.SquirePlunder;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class PlunderInfoBox extends OverlayPanel
{
	private final SquirePlunder plunder;
	/**
	 * The index order is set by initStrings, and render relies on it.
	 */
	private static String[] strings;
	private final TaskManager taskManager;
	private final PlunderTracker plunderStats;

	static
	{
		initStrings();
	}

	@Inject
	private PlunderInfoBox(final SquirePlunder plunder, final PlunderTracker plunderStats)
	{
		this.plunder = plunder;
		// Taken once here, so if the plugin later swaps its manager, this overlay keeps showing
		// the one it got at injection.
		this.taskManager = plunder.getManager();
		this.plunderStats = plunderStats;

		setPosition(OverlayPosition.BOTTOM_LEFT);
		setPriority(OverlayPriority.LOW);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// Worked out again on each frame from the plugin's start instant, so the displayed time
		// keeps running with no stored counter.
		Duration timeElapsed = Duration.between(plunder.getStarted(), Instant.now());
		panelComponent.setBorder(new Rectangle(10,10,10,10));

		panelComponent.getChildren().add(TitleComponent.builder()
			.color(ColorScheme.BRAND_YELLOW)
			.text(strings[0])
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left(strings[1])
			.right(strings[2])
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left(strings[3])
			.right(Time.format(timeElapsed))
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left(strings[4])
			.right(String.valueOf(plunderStats.getSelectedRoom()))
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left(strings[5])
			.right(taskManager.getCurrentTask())
			.build());

		// The width is 258 plus 20 for the 10-pixel border on each side set above.
		panelComponent.setPreferredSize(new Dimension(258 + 20, 0));

		// OverlayPanel draws the children added above into the panel.
		return super.render(graphics);
	}

	// Base64-decodes the input, then XORs each character with the repeating key.
	private static String decodeXor(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
		{
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}

	// DES-decrypts Base64 input using the first 8 bytes of the key's digest.
	private static String decryptDes(String encoded, String key)
	{
		try
		{
			// The digest is cut to 8 bytes because a DES key is 8 bytes long.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// On any failure the stack trace is printed and null is returned, and that null
			// becomes the table entry.
			return null;
		}
	}

	// Decrypts Base64 input using the full digest of the key.
	private static String decryptWithDigestKey(String encoded, String key)
	{
		try
		{
			// Unlike decryptDes, this uses the whole digest as the key material.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// As in decryptDes, a failure is printed and null is returned instead.
			return null;
		}
	}

	private static void initStrings()
	{
		// The entries are 0 for the title, 1 and 2 for a label and its value, 3 for the
		// elapsed-time label, 4 for the room label and 5 for the task label.
		strings = new String[6];
		strings[0] = decryptDes("", "");
		strings[1] = decodeXor("", "");
		strings[2] = decryptWithDigestKey("", "");
		strings[3] = decodeXor("", "");
		strings[4] = decryptDes("", "");
		strings[5] = decryptWithDigestKey("", "");
	}
}
