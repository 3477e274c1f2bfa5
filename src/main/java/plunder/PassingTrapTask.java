package plunder;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDescriptor(name = "Passing Trap", priority = 15)
public class PassingTrapTask extends Task
{

	private static java.lang.String[] stringConstants;

	private static int[] intConstants;

	static
	{
		initInts();
		initStrings();
	}

	private final Client client;

	private static boolean isZero(int p0)
	{
		return p0 == 0;
	}

	private static java.lang.String decryptDes(java.lang.String p0, java.lang.String p1)
	{
		try
		{
			final javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("").digest(p1.getBytes(java.nio.charset.StandardCharsets.UTF_8)), intConstants[6]), "DES");
			final javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
			cipher.init(intConstants[4], secretKey);
			return new java.lang.String(cipher.doFinal(java.util.Base64.getDecoder().decode(p0.getBytes(java.nio.charset.StandardCharsets.UTF_8))), java.nio.charset.StandardCharsets.UTF_8);
		}
		catch (final java.lang.Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	// decodes the encoded string table used by this task
	private static void initStrings()
	{
		stringConstants = new java.lang.String[intConstants[5]];
		stringConstants[intConstants[1]] = decryptWithKey(
				"",
				"");
		stringConstants[intConstants[3]] = decryptDes(
				"",
				"");
		stringConstants[intConstants[4]] = xorDecode("",
				"");
	}

	private static boolean isNull(java.lang.Object p0)
	{
		return p0 == null;
	}

	private static java.lang.String xorDecode(java.lang.String p0, java.lang.String p1)
	{
		p0 = new java.lang.String(java.util.Base64.getDecoder().decode(p0.getBytes(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8);
		final java.lang.StringBuilder sb = new java.lang.StringBuilder();
		final char[] keyChars = p1.toCharArray();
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

	private static java.lang.String decryptWithKey(java.lang.String p0, java.lang.String p1)
	{
		try
		{
			final javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(
					java.security.MessageDigest.getInstance("").digest(p1.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
					"");
			final javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("");
			cipher.init(intConstants[4], secretKey);
			return new java.lang.String(cipher.doFinal(java.util.Base64.getDecoder().decode(p0.getBytes(java.nio.charset.StandardCharsets.UTF_8))),
					java.nio.charset.StandardCharsets.UTF_8);
		}
		catch (final java.lang.Exception e)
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
		if (isZero(client.getVarbitValue(intConstants[0])))
		{
			return intConstants[1] != 0;
		}
		if (isNotEqual(Players.getLocal().getWorldLocation().getRegionID(), intConstants[2]))
		{
			return intConstants[1] != 0;
		}
		if (isZero(Players.getLocal().isMoving() ? intConstants[3] : intConstants[1])
				&& !isNonZero(Players.getLocal().isAnimating() ? intConstants[3] : intConstants[1]))
		{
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
