package plunder.tasks;

import com.google.common.collect.ImmutableSet;

import gg.normetro.client.plugins.fw.TaskDescriptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;

@TaskDescriptor(
		name = "Moving to next floor",
		priority = 10
)
public class MoveToNextFloorTask extends PlunderTask
{
	static final Set<Integer> targetIds;

	@Inject
	protected MoveToNextFloorTask(final TaskContext ctx,
							  final Client client)
	{
		super(ctx, client);
	}

	@Override
	public boolean runPlunderStep()
	{
		GameContext gameState = GameContext.current();
		if (isNull(gameState))
		{
			return intConstants2[0] != 0;
		}

		if (isNonZero(Conditions.shouldSkip(gameState) ? 1 : 0)
				&& isNotNull(TileObjects.getNearest(it -> {
			final boolean nameMatches = it.getName().equals(stringTable[7]);
			if (!nameMatches)
			{
				return false;
			}
			final String[] actions = new String[intConstants2[1]];
			actions[intConstants2[0]] = stringTable[8];
			return isNonZero(it.hasAction(actions) ? 1 : 0);
		}))
		)
		{
			return intConstants2[0] != 0;
		}

		if (isNonZero(Conditions.shouldUseTargets(gameState) ? 1 : 0))
		{
			TileObject object = TileObjects.getNearest(it -> {
				final boolean idMatches = targetIds.contains(it.getActualId());
				return idMatches && Reachable.isInteractable(it);
			});
			if (isNotNull(object))
			{
				object.interact(stringTable[0]);
				return intConstants2[1] != 0;
			}
		}

		if (isZero(GameContext.canContinue() ? 1 : 0))
		{
			TileObject exitObj = TileObjects.getNearest(it -> {
				final boolean nameMatches = it.getName().equals(stringTable[5]);
				return nameMatches && Reachable.isInteractable(it)
						&& isNonZero((it.hasAction(new String[]{stringTable[6]}) ? 1 : 0));
			});
			if (isNotNull(exitObj))
			{
				exitObj.interact(stringTable[1]);
				return intConstants2[1] != 0;
			}

			return intConstants2[0] != 0;
		}


		TileObject obj = TileObjects.getNearest(it -> {
			final boolean nameMatches = it.getName().equals(stringTable[3]);
			if (!nameMatches)
			{
				return false;
			}
			final String[] actions = new String[intConstants2[1]];
			actions[intConstants2[0]] = stringTable[4];
			return it.hasAction(actions) && Reachable.isInteractable(it);
		});
		if (isNull(obj))
		{
			return intConstants2[0] != 0;
		}

		obj.interact(stringTable[2]);
		return intConstants2[1] != 0;
	}



	private static int[] intConstants2;
	private static String[] stringTable;

	static
	{
		initIntTable();
		initStringTable();
		targetIds = ImmutableSet.of(intConstants2[9], intConstants2[10], intConstants2[11]);
	}
	private static void initIntTable()
	{
		intConstants2 = new int[13];
		intConstants2[0] = (8 ^ 0x31 ^ (0x17 ^ 0x11)) & (0x3F ^ 0x70 ^ (0xB ^ 0x7B) ^ -" ".length());
		intConstants2[1] = " ".length();
		intConstants2[2] = "  ".length();
		intConstants2[3] = "   ".length();
		intConstants2[4] = 0x67 ^ 0x63 ^ (0xED ^ 0xB5) & ~(3 ^ 0x5B);
		intConstants2[5] = 0xA2 ^ 0xA7;
		intConstants2[6] = 0xAC ^ 0xAA;
		intConstants2[7] = 0x16 ^ 0x5C ^ (0xE9 ^ 0xA4);
		intConstants2[8] = 0x14 ^ 0x1C;
		intConstants2[9] = ~0xC70 & 0x5F7D;
		intConstants2[10] = -(~0x188 & 0x25DA) & (~0x80 & 0x77DF);
		intConstants2[11] = -(~0x38E & 0x2FFF) & (~0x80 & 0x7FFF);
		intConstants2[12] = 10+1-6+165^12+48-(-23)+80;
	}
	private static void initStringTable()
	{
		stringTable = new String[intConstants2[12]];
		stringTable[intConstants2[0]] = decryptCipher(
				"", "");
		stringTable[intConstants2[1]] = decryptCipher(
				"", "");
		stringTable[intConstants2[2]] = decryptCipher(
				"", "");
		stringTable[intConstants2[3]] = decryptCipher(
				"", "");
		stringTable[intConstants2[4]] = decryptDesKeyed(
				"", "");
		stringTable[intConstants2[5]] = decryptCipher(
				"", "");
		stringTable[intConstants2[6]] = decryptCipher(
				"", "");
		stringTable[intConstants2[7]] = xorDecode(
				"", "");
		stringTable[intConstants2[8]] = decryptDesKeyed(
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
			cipher.init(intConstants2[2], key);
			byte[] bytes = Base64.getDecoder().decode(encStr.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	// Key is the digest of the given text, cut to the 8 bytes DES expects
	private static String decryptDesKeyed(String encStr, String param)
	{
		try
		{
			SecretKeySpec key = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(param.getBytes(StandardCharsets.UTF_8)),
							intConstants2[8]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants2[2], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(
					encStr.getBytes(StandardCharsets.UTF_8))),	StandardCharsets.UTF_8);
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
		int codexloc = intConstants2[0];
		final char[] chars = encryptedString.toCharArray();
		final int length = chars.length;
		int index = intConstants2[0];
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
	private static boolean isNotNull(Object o)
	{
		return o != null;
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

}
