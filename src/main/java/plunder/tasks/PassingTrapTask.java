package plunder.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDescriptor(
		name = "Passing Trap",
		priority = 15
)
public class PassingTrapTask extends Task
{

	private final Client client;

	@Inject
	public PassingTrapTask(final Client client)
	{
		this.client = client;
	}

	@Override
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

		if (isZero(Players.getLocal().isMoving()?1:0) && !isNonZero(Players.getLocal().isAnimating()?1:0))
		{
			TileObject passingObject = TileObjects.getNearest(it -> {
				final boolean nameMatches = it.getName().contains(stringTable[intConstants[3]]);
				if (!nameMatches)
				{
					return false;
				}
				final String[] actions = new String[intConstants[3]];
				actions[intConstants[1]] = stringTable[intConstants[4]];
				return isNonZero(it.hasAction(actions) ? 1 : 0);
			});
			if (isNull(passingObject))
			{
				return intConstants[1] != 0;
			}

			passingObject.interact(stringTable[intConstants[1]]);
			return intConstants[3] != 0;
		}

		return intConstants[1] != 0;
	}



	private static int[] intConstants;
	private static String[] stringTable;

	static
	{
		initIntTable();
		initStringTable();
	}
	private static void initIntTable()
	{
		intConstants = new int[6];
		intConstants[0] = -(~0x1F4C & 0x7FCF) & (~0x200 & 0x6BBF);
		intConstants[1] = (0x78 ^ 0x35) & ~(0x24 ^ 0x69);
		intConstants[2] = -(~0x2420 & 0x65A3) & (~0x2000 & 0x7FC7);
		intConstants[3] = " ".length();
		intConstants[4] = "  ".length();
		intConstants[5] = "   ".length();
	}
	private static void initStringTable()
	{
		stringTable = new String[intConstants[5]];
		stringTable[intConstants[1]] = xorDecode(
				"", "");
		stringTable[intConstants[3]] = decryptCipher(
				"", "");
		stringTable[intConstants[4]] = xorDecode(
				"", "");
	}
	private static String decryptCipher(String encStr, String decryptionKey)
	{
		try
		{
			SecretKeySpec key = new SecretKeySpec(
					MessageDigest.getInstance("").digest(decryptionKey.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[4], key);
			byte[] bytes = Base64.getDecoder().decode(encStr.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	// Base64-decodes the text, then XORs each char with the repeating key
	private static String xorDecode(String encryptedString, final String param)
	{
		encryptedString = new String(
				Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder stringBuilder = new StringBuilder();
		final char[] code = param.toCharArray();
		int codexloc = intConstants[1];
		final char[] chars = encryptedString.toCharArray();
		final int length = chars.length;
		int index = intConstants[1];
		while (isLessThan(index, length))
		{
			final char c = chars[index];
			stringBuilder.append((char) (c ^ code[codexloc % code.length]));
			codexloc++;
			++index;
		}
		return String.valueOf(stringBuilder);
	}
	private static boolean isNull(Object o)
	{
		return o == null;
	}
	private static boolean isNonZero(int i)
	{
		return i != 0;
	}
	private static boolean isZero(int i)
	{
		return i == 0;
	}
	private static boolean isLessThan(int i, int i2)
	{
		return i < i2;
	}
	private static boolean isNotEqual(int i, int i2)
	{
		return i != i2;
	}

}
