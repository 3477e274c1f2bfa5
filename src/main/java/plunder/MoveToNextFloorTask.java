package plunder;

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

@TaskDescriptor(name = "Moving to next floor", priority = 10)
public class MoveToNextFloorTask extends PlunderTask
{
	/**
	 * Filled from intConstants[9..11], so it holds 21261, 21262 and 21263; the urn search matches
	 * these against getActualId, and an object with any other id is never picked as an urn.
	 */
	static final Set<Integer> urnObjectIds;

	/**
	 * Both tables are filled once by the static block below; every lookup in attemptPlunder
	 * indexes stringConstants through intConstants.
	 */
	private static String[] stringConstants;
	private static int[] intConstants;

	/**
	 * initInts must run before initStrings, because initStrings and both decrypt helpers read
	 * intConstants for the table size, key length and cipher mode; reversing the calls would throw
	 * NullPointerException during class loading.
	 */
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

	/**
	 * Hashes the key string, keeps the first intConstants[8] = 8 bytes of the digest as the DES
	 * key, and inits the cipher with intConstants[2] = 2, which is Cipher.DECRYPT_MODE. It
	 * Base64-decodes the input before decrypting; any exception is printed and null is returned,
	 * so a failed entry leaves null in the table.
	 */
	private static String decryptDes(String p0, String p1)
	{
		try
		{
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(p1.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(p0.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Base64-decodes the input, then XORs each char with the key char at j % key length, starting
	 * at j = intConstants[0] = 0; with a three-char key the key chars used are 0, 1, 2, 0, 1 and
	 * so on. There is no try block, so an exception here escapes the static initializer.
	 */
	private static String xorDecode(String p0, String p1)
	{
		p0 = new String(Base64.getDecoder().decode(p0.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = p1.toCharArray();
		int j = intConstants[0];
		for (final char c : p0.toCharArray())
		{
			sb.append((char) (c ^ keyChars[j % keyChars.length]));
			j++;
		}
		return sb.toString();
	}

	private static boolean isNull(Object p0)
	{
		return p0 == null;
	}

	// decodes the encoded string table used by this task
	private static void initStrings()
	{
		// Sized intConstants[12] = 9, and the nine assignments below fill indices 0 through 8 once
		// each.
		stringConstants = new String[intConstants[12]];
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

	private static boolean isNotNull(Object p0)
	{
		return p0 != null;
	}

	private static void initInts()
	{
		intConstants = new int[13];
		intConstants[0] = 0;
		// 0x4d ^ 0x54 is 0x19, and 0x19 & 0x1 leaves 1.
		intConstants[1] = 0x1 & (0x4d ^ 0x54);
		// 0xe7 ^ 0xa8 is 0x4f, and 0x4f & 0x2 leaves 2, the decrypt mode used by both cipher
		// helpers.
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

	/**
	 * Works like decryptDes, except that the whole digest becomes the key with no truncation, and
	 * the digest, key and cipher algorithm names come from literals; on any exception it prints
	 * the trace and returns null.
	 */
	private static String decryptWithKey(String p0, String p1)
	{
		try
		{
			final SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("").digest(p1.getBytes(StandardCharsets.UTF_8)),
					"");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(p0.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The tracker and client go straight to PlunderTask, and attemptPlunder reads floor rules
	 * through this.data.
	 */
	@Inject
	protected MoveToNextFloorTask(PlunderTracker tracker, Client client)
	{
		super(tracker, client);
	}

	/**
	 * Returns false with no floor state. It returns true only after it interacts with an urn, then
	 * a ladder, then stairs, tried in that order. A floor that is not cleared never reaches the
	 * stairs.
	 */
	@Override
	public boolean attemptPlunder()
	{
		FloorState floorState = FloorState.current();
		if (isNull(floorState))
		{
			return intConstants[0] != 0;
		}
		// Each search lambda reduces to its plain condition: (c ? 1 : 0) == (1 | 0) compares
		// against 1, and the fallback 1 >= 2 is false. So this returns false when the chest may
		// still be plundered and an object named stringConstants[7] with action stringConstants[8]
		// is nearby.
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
			// The urn must also pass Reachable.isInteractable. If no urn qualifies, control falls
			// through to the floor-cleared check rather than returning.
			final TileObject urn = TileObjects.getNearest(o -> (isNonZero(urnObjectIds.contains(o.getActualId()) ? intConstants[1] : intConstants[0])
					&& isNonZero(Reachable.isInteractable(o) ? intConstants[1] : intConstants[0]) ? intConstants[1] : intConstants[0]) == (intConstants[1]
							| intConstants[0]) ? (intConstants[1] | intConstants[0]) != 0 : (intConstants[1] | intConstants[0]) >= 2);
			if (isNotNull(urn))
			{
				urn.interact(stringConstants[intConstants[0]]);
				return intConstants[1] != 0;
			}
		}
		// An uncleared floor stops here: it returns true after interacting with the
		// stringConstants[5] object, or false if there is none, and never searches for stairs.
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
		// Reached only once FloorState.isCleared() is true. The name and action checks run before
		// the reachability check.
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
