package plunder;

import com.google.common.collect.ImmutableSet;

import gg.normetro.client.plugins.fw.TaskDescriptor;

import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;

@TaskDescriptor(name = "Moving to next floor", priority = 10)
public class MoveToNextFloorTask extends PlunderTask
{
	static final Set<Integer> urnObjectIds;

	private static java.lang.String[] stringConstants;
	private static int[] intConstants;

	static
	{
		initInts();
		initStrings();
		urnObjectIds = ImmutableSet.of(intConstants[9], intConstants[10], intConstants[11]);
	}

	private static boolean isNonZero(int p0)
	{
		return p0 != 0;
	}

	private static boolean isZero(int p0)
	{
		return p0 == 0;
	}

	private static java.lang.String decryptDes(java.lang.String p0, java.lang.String p1)
	{
		try
		{
			final javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("").digest(p1.getBytes(java.nio.charset.StandardCharsets.UTF_8)), intConstants[8]), "DES");
			final javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
			cipher.init(intConstants[2], secretKey);
			return new java.lang.String(cipher.doFinal(java.util.Base64.getDecoder().decode(p0.getBytes(java.nio.charset.StandardCharsets.UTF_8))), java.nio.charset.StandardCharsets.UTF_8);
		}
		catch (final java.lang.Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static java.lang.String xorDecode(java.lang.String p0, java.lang.String p1)
	{
		p0 = new java.lang.String(java.util.Base64.getDecoder().decode(p0.getBytes(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8);
		final java.lang.StringBuilder sb = new java.lang.StringBuilder();
		final char[] keyChars = p1.toCharArray();
		int j = intConstants[0];
		for (final char c : p0.toCharArray())
		{
			sb.append((char) (c ^ keyChars[j % keyChars.length]));
			j++;
		}
		return sb.toString();
	}

	private static boolean isNull(java.lang.Object p0)
	{
		return p0 == null;
	}

	// decodes the encoded string table used by this task
	private static void initStrings()
	{
		stringConstants = new java.lang.String[intConstants[12]];
		stringConstants[intConstants[0]] = decryptDes("", "");
		stringConstants[intConstants[1]] = xorDecode("",
				"");
		stringConstants[intConstants[2]] = decryptWithKey("",
				"");
		stringConstants[intConstants[3]] = decryptWithKey("",
				"");
		stringConstants[intConstants[4]] = decryptDes(
				"",
				"");
		stringConstants[intConstants[5]] = decryptWithKey("",
				"");
		stringConstants[intConstants[6]] = decryptWithKey("",
				"");
		stringConstants[intConstants[7]] = decryptDes(
				"",
				"");
		stringConstants[intConstants[8]] = xorDecode("",
				"");
	}

	private static boolean isNotNull(java.lang.Object p0)
	{
		return p0 != null;
	}

	private static void initInts()
	{
		intConstants = new int[13];
		intConstants[0] = 0;
		intConstants[1] = 0x1 & (0x4d ^ 0x54);
		intConstants[2] = 0x2 & (0xe7 ^ 0xa8);
		intConstants[3] = 3;
		intConstants[4] = 4;
		intConstants[5] = 5;
		intConstants[6] = 6;
		intConstants[7] = 7;
		intConstants[8] = 8;
		// object ids collected in urnObjectIds
		intConstants[9] = 21261;
		intConstants[10] = 21262;
		intConstants[11] = 21263;
		intConstants[12] = 9;
	}

	private static java.lang.String decryptWithKey(java.lang.String p0, java.lang.String p1)
	{
		try
		{
			final javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(
					java.security.MessageDigest.getInstance("").digest(p1.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
					"");
			final javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("");
			cipher.init(intConstants[2], secretKey);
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
	protected MoveToNextFloorTask(PlunderTracker tracker, Client client)
	{
		super(tracker, client);
	}

	@Override
	public boolean attemptPlunder()
	{
		FloorState floorState = FloorState.current();
		if (isNull(floorState))
		{
			return intConstants[0] != 0;
		}
		if (isNonZero(this.data.canPlunderChest(floorState) ? intConstants[1] : intConstants[0])
				&& isNotNull(TileObjects.getNearest(o -> (isNonZero(
						o.getName().equals(stringConstants[intConstants[7]]) ? intConstants[1] : intConstants[0]) && o.hasAction(stringConstants[intConstants[8]])
								? intConstants[1]
								: intConstants[0]) == (intConstants[1] | intConstants[0])
										? (intConstants[1] | intConstants[0]) != 0
										: (intConstants[1] | intConstants[0]) >= 2)))
		{
			return intConstants[0] != 0;
		}
		if (isNonZero(this.data.canPlunderUrn(floorState) ? intConstants[1] : intConstants[0]))
		{
			final TileObject urn = TileObjects.getNearest(o -> (isNonZero(urnObjectIds.contains(o.getActualId()) ? intConstants[1] : intConstants[0])
					&& isNonZero(Reachable.isInteractable(o) ? intConstants[1] : intConstants[0]) ? intConstants[1] : intConstants[0]) == (intConstants[1]
							| intConstants[0]) ? (intConstants[1] | intConstants[0]) != 0 : (intConstants[1] | intConstants[0]) >= 2);
			if (isNotNull(urn))
			{
				urn.interact(stringConstants[intConstants[0]]);
				return intConstants[1] != 0;
			}
		}
		if (isZero(FloorState.isCleared() ? intConstants[1] : intConstants[0]))
		{
			final TileObject ladder = TileObjects.getNearest(o -> (isNonZero(o.getName().equals(stringConstants[intConstants[5]]) ? intConstants[1] : intConstants[0])
					&& isNonZero(Reachable.isInteractable(o) ? intConstants[1] : intConstants[0]) && o.hasAction(stringConstants[intConstants[6]])
							? intConstants[1]
							: intConstants[0]) == (intConstants[1] | intConstants[0]) ? (intConstants[1] | intConstants[0]) != 0
									: (intConstants[1] | intConstants[0]) >= 2);
			if (isNotNull(ladder))
			{
				ladder.interact(stringConstants[intConstants[1]]);
				return intConstants[1] != 0;
			}
			return intConstants[0] != 0;
		}
		final TileObject stairs = TileObjects.getNearest(o -> (isNonZero(o.getName().equals(stringConstants[intConstants[3]]) ? intConstants[1] : intConstants[0])
				&& o.hasAction(stringConstants[intConstants[4]]) && isNonZero(Reachable.isInteractable(o) ? intConstants[1] : intConstants[0])
						? intConstants[1]
						: intConstants[0]) == (intConstants[1] | intConstants[0]) ? (intConstants[1] | intConstants[0]) != 0
								: (intConstants[1] | intConstants[0]) >= 2);
		if (isNull(stairs))
		{
			return intConstants[0] != 0;
		}
		stairs.interact(stringConstants[intConstants[2]]);
		return intConstants[1] != 0;
	}
}
