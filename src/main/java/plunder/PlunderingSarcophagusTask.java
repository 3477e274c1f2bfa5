/*
 * Interacts with the nearest object 21255 when the tracker allows sarcophagus plundering on the
 * current floor. It returns false without acting when there is no FloorState, when permission is
 * denied, or while the local player shows animation 4344. It also returns false when no such
 * object exists or when the object lacks the action named by sarcophagusStrings[0]. Otherwise it
 * invokes sarcophagusStrings[1] and returns true. Both strings are built at class load by
 * decryptString and decodeXor, which read sarcophagusNumbers, so initNumbers runs before
 * initStrings.
 */
package plunder;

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
        name = "Plundering Sarcophagus",
        priority = 1
)
public class PlunderingSarcophagusTask extends PlunderTask {

    /**
     * Two slots, at sarcophagusNumbers[0] and [2] (0 and 1): the action to test and the action to
     * invoke.
     */
    private static String[] sarcophagusStrings;
    private static int[] sarcophagusNumbers;

    /**
     * Base64-decodes to UTF-8 text, then XORs char i with key char i modulo the key length, since
     * keyIndex starts at 0 and advances with i.
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = PlunderingSarcophagusTask.sarcophagusNumbers[0];
        final char[] encodedChars = encoded.toCharArray();
        for (int length = encodedChars.length, i = PlunderingSarcophagusTask.sarcophagusNumbers[0]; isLessThan(i, length); ++i) {
            sb.append((char) (encodedChars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    private static void initStrings() {
        // Length comes from sarcophagusNumbers[4] = 2.
        PlunderingSarcophagusTask.sarcophagusStrings = new String[PlunderingSarcophagusTask.sarcophagusNumbers[4]];
        PlunderingSarcophagusTask.sarcophagusStrings[PlunderingSarcophagusTask.sarcophagusNumbers[0]] = decryptString("", "");
        PlunderingSarcophagusTask.sarcophagusStrings[PlunderingSarcophagusTask.sarcophagusNumbers[2]] = decodeXor("", "");
    }

    @Inject
    protected PlunderingSarcophagusTask(final PlunderTracker plunderTracker, final Client client) {
        super(plunderTracker, client);
    }

    @Override
    public boolean attemptPlunder() {
        final FloorState current = FloorState.current();
        if (isNull(current)) {
            return PlunderingSarcophagusTask.sarcophagusNumbers[0] != 0;
        }
        if (isZero((this.data.canPlunderSarcophagus(current) ? 1 : 0))) {
            return PlunderingSarcophagusTask.sarcophagusNumbers[0] != 0;
        }
        // While animation 4344 plays on the local player, no new interaction is sent.
        if (isEqual(Players.getLocal().getAnimation(), PlunderingSarcophagusTask.sarcophagusNumbers[1])) {
            return PlunderingSarcophagusTask.sarcophagusNumbers[0] != 0;
        }
        final TileObject nearest = TileObjects.getNearest(PlunderingSarcophagusTask.sarcophagusNumbers[3]);
        // Only a present object that offers the tested action reaches the interact call below;
        // both other paths return false.
        if (isNotNull(nearest)) {
            if (isZero(nearest.hasAction(PlunderingSarcophagusTask.sarcophagusStrings[PlunderingSarcophagusTask.sarcophagusNumbers[0]]) ? 1 : 0)) {
                return PlunderingSarcophagusTask.sarcophagusNumbers[0] != 0;
            }
        } else {
            return PlunderingSarcophagusTask.sarcophagusNumbers[0] != 0;
        }
        // The action comes from index 1, and true is returned because sarcophagusNumbers[2] is 1.
        nearest.interact(PlunderingSarcophagusTask.sarcophagusStrings[PlunderingSarcophagusTask.sarcophagusNumbers[2]]);
        return PlunderingSarcophagusTask.sarcophagusNumbers[2] != 0;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    /**
     * Uses the full digest of the key string as the key and decrypts the Base64-decoded bytes with
     * mode sarcophagusNumbers[4] = 2 (Cipher.DECRYPT_MODE); on failure the stack trace is printed
     * and null is returned.
     */
    private static String decryptString(final String encrypted, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(PlunderingSarcophagusTask.sarcophagusNumbers[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    // Small constants, the blocking animation id and the sarcophagus object id
    private static void initNumbers() {
        PlunderingSarcophagusTask.sarcophagusNumbers = new int[5];
        PlunderingSarcophagusTask.sarcophagusNumbers[0] = 0;
        PlunderingSarcophagusTask.sarcophagusNumbers[1] = 4344;
        PlunderingSarcophagusTask.sarcophagusNumbers[2] = 1;
        PlunderingSarcophagusTask.sarcophagusNumbers[3] = 21255;
        PlunderingSarcophagusTask.sarcophagusNumbers[4] = 2;
    }

    static {
        // Order matters, because initStrings and its decoders read sarcophagusNumbers.
        initNumbers();
        initStrings();
    }
}
