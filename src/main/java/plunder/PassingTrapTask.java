/*
 * Steps the player past a trap object. It acts only while varbit 2365 is nonzero, the player's
 * region id is 7749, and the player is neither moving nor animating. Under those conditions it
 * takes the nearest object whose name contains stringConstants[1] and that offers action
 * stringConstants[2], and interacts with it using stringConstants[0]. run returns true only when
 * that interaction is issued. The static block builds intConstants before stringConstants, which
 * the decrypt helpers depend on.
 */
package plunder;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDescriptor(name = "Passing Trap", priority = 15)
public class PassingTrapTask extends Task
{

	private static String[] stringConstants;

	private static int[] intConstants;

	static
	{
		initInts();
		initStrings();
	}

	/**
	 * Injected, and read only for the varbit check in run.
	 */
	private final Client client;

	private static boolean isZero(int p0)
	{
		return p0 == 0;
	}

	private static String decryptDes(String p0, String p1)
	{
		try
		{
			// The digest is cut to intConstants[6] = 8 bytes for the DES key, and intConstants[4]
			// = 2 selects Cipher.DECRYPT_MODE; failures print and yield null.
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(p1.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[4], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(p0.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	// decodes the encoded string table used by this task
	private static void initStrings()
	{
		// Sized intConstants[5] = 3. The assignments fill indices 0, 1 and 2 through
		// intConstants[1], [3] and [4].
		stringConstants = new String[intConstants[5]];
		stringConstants[intConstants[1]] = decryptWithKey(
				"",
				"");
		stringConstants[intConstants[3]] = decryptDes(
				"",
				"");
		stringConstants[intConstants[4]] = xorDecode("",
				"");
	}

	private static boolean isNull(Object p0)
	{
		return p0 == null;
	}

	private static String xorDecode(String p0, String p1)
	{
		p0 = new String(Base64.getDecoder().decode(p0.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = p1.toCharArray();
		// The key index starts at intConstants[1] = 0 and cycles with j % key length.
		int j = intConstants[1];
		for (final char c : p0.toCharArray())
		{
			sb.append((char) (c ^ keyChars[j % keyChars.length]));
			j++;
		}
		return sb.toString();
	}

	private static void initInts()
	{
		intConstants = new int[7];
		// varbit that has to be set for this task to run
		intConstants[0] = 2365;
		intConstants[1] = 0;
		// region id the player has to be in
		intConstants[2] = 7749;
		intConstants[3] = 1;
		intConstants[4] = 2;
		intConstants[5] = 3;
		intConstants[6] = 8;
	}

	private static boolean isNonZero(int p0)
	{
		return p0 != 0;
	}

	private static boolean isNotEqual(int p0, int p1)
	{
		return p0 != p1;
	}

	private static String decryptWithKey(String p0, String p1)
	{
		try
		{
			// The full digest is the key, with no truncation as in decryptDes.
			final SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("").digest(p1.getBytes(StandardCharsets.UTF_8)),
					"");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[4], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(p0.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Inject
	public PassingTrapTask(Client client)
	{
		this.client = client;
	}

	public boolean run()
	{
		// A varbit value of zero means the task does nothing and reports false.
		if (isZero(client.getVarbitValue(intConstants[0])))
		{
			return intConstants[1] != 0;
		}
		if (isNotEqual(Players.getLocal().getWorldLocation().getRegionID(), intConstants[2]))
		{
			return intConstants[1] != 0;
		}
		// A click is issued only while the player stands still and has no animation playing;
		// otherwise run returns false.
		if (isZero(Players.getLocal().isMoving() ? intConstants[3] : intConstants[1])
				&& !isNonZero(Players.getLocal().isAnimating() ? intConstants[3] : intConstants[1]))
		{
			// The predicate reduces to a name-contains and has-action test. Unlike the searches in
			// MoveToNextFloorTask, it does not check Reachable.isInteractable.
			TileObject trap = TileObjects.getNearest(
					o -> (isNonZero(o.getName().contains(stringConstants[intConstants[3]]) ? intConstants[3] : intConstants[1]) && o
							.hasAction(stringConstants[intConstants[4]]) ? intConstants[3] : intConstants[1]) == (intConstants[3] | intConstants[1])
									? (intConstants[3] | intConstants[1]) != 0
									: (intConstants[3] | intConstants[1]) >= 2);
			if (isNull(trap))
			{
				return intConstants[1] != 0;
			}
			trap.interact(stringConstants[intConstants[1]]);
			return intConstants[3] != 0;
		}
		return intConstants[1] != 0;
	}
}
