/*
 * Interacts with the nearest reachable object whose id is in the tracker's objectIds, but only
 * when the tracker allows urn plundering on the current floor. attemptPlunder returns false when
 * there is no FloorState, when permission is denied, or when no such object is interactable.
 * Otherwise it calls interact with urnStrings[0] and returns true. That single string is built at
 * class load by decryptDes, which indexes urnNumbers, so initNumbers runs first.
 */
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

@TaskDescriptor(name = "Plundering Urns", priority = 1)
public class PlunderingUrnsTask extends PlunderTask {

    private static String[] urnStrings;
    /**
     * Immutable set of ids 21261, 21262 and 21263 taken from urnNumbers[0..2], built once per
     * instance.
     */
    private final Set<Integer> targetIds;
    private static int[] urnNumbers;

    /**
     * Hashes the key string, truncates the digest to urnNumbers[5] = 8 bytes for a DES key, and
     * decrypts with mode urnNumbers[6] = 2 (Cipher.DECRYPT_MODE); exceptions are printed and give
     * null.
     */
    private static String decryptDes(final String encrypted, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), PlunderingUrnsTask.urnNumbers[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PlunderingUrnsTask.urnNumbers[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    // Target object ids followed by small constants
    private static void initNumbers() {
        PlunderingUrnsTask.urnNumbers = new int[7];
        PlunderingUrnsTask.urnNumbers[0] = 21261;
        PlunderingUrnsTask.urnNumbers[1] = 21262;
        PlunderingUrnsTask.urnNumbers[2] = 21263;
        PlunderingUrnsTask.urnNumbers[3] = 0;
        PlunderingUrnsTask.urnNumbers[4] = 1;
        PlunderingUrnsTask.urnNumbers[5] = 8;
        PlunderingUrnsTask.urnNumbers[6] = 2;
    }

    @Inject
    protected PlunderingUrnsTask(final PlunderTracker plunderTracker, final Client client) {
        super(plunderTracker, client);
        // ImmutableSet.of keeps one copy of any duplicate id; the three ids here are distinct.
        this.targetIds = ImmutableSet.of(PlunderingUrnsTask.urnNumbers[0], PlunderingUrnsTask.urnNumbers[1], PlunderingUrnsTask.urnNumbers[2]);
    }

    @Override
    public boolean attemptPlunder() {
        final FloorState current = FloorState.current();
        if (PlunderingUrnsTask.isNull(current)) {
            return PlunderingUrnsTask.urnNumbers[3] != 0;
        }
        if (isZero((this.data.canPlunderUrn(current) ? 1 : 0))) {
            return PlunderingUrnsTask.urnNumbers[3] != 0;
        }
        // Chooses the nearest object that matches data.objectIds by getActualId and is also
        // interactable according to Reachable.
        final TileObject nearest = TileObjects.getNearest(object ->
                PlunderingUrnsTask.isNonZero(this.data.objectIds.contains(object.getActualId()) ? 1 : 0)
                        && PlunderingUrnsTask.isNonZero(Reachable.isInteractable(object) ? 1 : 0));
        if (PlunderingUrnsTask.isNull(nearest)) {
            return PlunderingUrnsTask.urnNumbers[3] != 0;
        }
        // urnNumbers[3] is 0, selecting the only string; urnNumbers[4] is 1, so the task reports
        // true.
        nearest.interact(PlunderingUrnsTask.urnStrings[PlunderingUrnsTask.urnNumbers[3]]);
        return PlunderingUrnsTask.urnNumbers[4] != 0;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    static {
        // initStrings reads urnNumbers through decryptDes, so this order is required.
        initNumbers();
        initStrings();
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static void initStrings() {
        // Length urnNumbers[4] = 1, holding the single action string.
        PlunderingUrnsTask.urnStrings = new String[PlunderingUrnsTask.urnNumbers[4]];
        PlunderingUrnsTask.urnStrings[PlunderingUrnsTask.urnNumbers[3]] = decryptDes("", "");
    }
}
