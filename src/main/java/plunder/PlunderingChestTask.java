/*
 * Decides whether to interact with an object looked up by name, giving way first to urns and then
 * to the sarcophagus. attemptPlunder returns false when there is no FloorState or the tracker
 * forbids chest plundering. It also returns false when an urn is allowed and a tracked,
 * interactable object is near, or when a sarcophagus is allowed and object 21255 is near.
 * Otherwise it finds the nearest object by chestStrings[0] and, if that object offers the action
 * in chestStrings[1], invokes chestStrings[2] and returns true. The strings are built at class
 * load from the decoders, which read chestNumbers, so initNumbers must run first.
 */
package plunder;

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
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;

@TaskDescriptor(
        name = "Plundering Chest",
        priority = 10
)
public class PlunderingChestTask extends PlunderTask {

    /**
     * Three slots, filled at indexes chestNumbers[0], [1] and [3] (0, 1, 2): the lookup name, the
     * action to test and the action to invoke.
     */
    private static String[] chestStrings;
    private static int[] chestNumbers;

    /**
     * Hashes the key string, truncates the digest to chestNumbers[5] = 8 bytes for a DES key, and
     * decrypts the Base64-decoded input with mode chestNumbers[3] = 2, which is
     * Cipher.DECRYPT_MODE; any exception is printed and yields null.
     */
    private static String decryptDes(final String encrypted, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), PlunderingChestTask.chestNumbers[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PlunderingChestTask.chestNumbers[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // Array length is chestNumbers[4] = 3.
        PlunderingChestTask.chestStrings = new String[PlunderingChestTask.chestNumbers[4]];
        PlunderingChestTask.chestStrings[PlunderingChestTask.chestNumbers[0]] = decodeXor("", "");
        PlunderingChestTask.chestStrings[PlunderingChestTask.chestNumbers[1]] = decryptDes("", "");
        PlunderingChestTask.chestStrings[PlunderingChestTask.chestNumbers[3]] = decryptDes("", "");
    }

    /**
     * Base64-decodes to UTF-8 text, then XORs each char with the key cycled from index 0; with a
     * 2-char key, chars 0, 1 and 2 use key chars 0, 1 and 0.
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = PlunderingChestTask.chestNumbers[0];
        final char[] encodedChars = encoded.toCharArray();
        for (int length = encodedChars.length, i = PlunderingChestTask.chestNumbers[0]; isLessThan(i, length); ++i) {
            sb.append((char) (encodedChars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    // Small constants and the sarcophagus object id used by this task
    private static void initNumbers() {
        PlunderingChestTask.chestNumbers = new int[6];
        PlunderingChestTask.chestNumbers[0] = 0;
        PlunderingChestTask.chestNumbers[1] = 1;
        PlunderingChestTask.chestNumbers[2] = 21255;
        PlunderingChestTask.chestNumbers[3] = 2;
        PlunderingChestTask.chestNumbers[4] = 3;
        PlunderingChestTask.chestNumbers[5] = 8;
    }

    @Inject
    protected PlunderingChestTask(final PlunderTracker plunderTracker, final Client client) {
        super(plunderTracker, client);
    }

    @Override
    public boolean attemptPlunder() {
        final FloorState current = FloorState.current();
        if (PlunderingChestTask.isNull(current)) {
            return PlunderingChestTask.chestNumbers[0] != 0;
        }
        // The tracker must permit chest plundering on this floor before anything else is checked.
        if (PlunderingChestTask.isZero(this.data.canPlunderChest(current) ? 1 : 0)) {
            return PlunderingChestTask.chestNumbers[0] != 0;
        }
        // Skip while a reachable urn can still be plundered
        if (PlunderingChestTask.isNonZero(this.data.canPlunderUrn(current) ? 1 : 0) && PlunderingChestTask.isNotNull(TileObjects.getNearest(object ->
                PlunderingChestTask.isNonZero(this.data.objectIds.contains(object.getActualId()) ? 1 : 0)
                        && PlunderingChestTask.isNonZero(Reachable.isInteractable(object) ? 1 : 0)))) {
            return PlunderingChestTask.chestNumbers[0] != 0;
        }
        // While sarcophagus plundering is allowed and object 21255 is nearby, this task yields to
        // the sarcophagus task, which targets that id.
        if (PlunderingChestTask.isNonZero(this.data.canPlunderSarcophagus(current) ? 1 : 0)) {
            if (PlunderingChestTask.isNotNull(TileObjects.getNearest(PlunderingChestTask.chestNumbers[2]))) {
                return PlunderingChestTask.chestNumbers[0] != 0;
            }
        }
        final TileObject nearest = TileObjects.getNearest(PlunderingChestTask.chestStrings[PlunderingChestTask.chestNumbers[0]]);
        if (PlunderingChestTask.isNotNull(nearest)) {
            // Interacts only if the object offers the tested action; returning true reports that
            // an action was issued.
            if (!PlunderingChestTask.isZero(nearest.hasAction(PlunderingChestTask.chestStrings[PlunderingChestTask.chestNumbers[1]]) ? 1 : 0)) {
                nearest.interact(PlunderingChestTask.chestStrings[PlunderingChestTask.chestNumbers[3]]);
                return PlunderingChestTask.chestNumbers[1] != 0;
            }
        }
        // No object by that name, or it lacks the action, so nothing is done.
        return PlunderingChestTask.chestNumbers[0] != 0;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    static {
        // initNumbers must come first because initStrings and both decoders index chestNumbers.
        initNumbers();
        initStrings();
    }
}
