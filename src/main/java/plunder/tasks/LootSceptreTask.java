package plunder.tasks;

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
import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.runelite.api.events.ItemSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@TaskDescriptor(name = "Looting Sceptre", priority = 650, register = true, blocking = true)
public class LootSceptreTask extends Task {
    private final PlunderObjectTracker tracker;
    private final Client client;

    // Base64-decodes the input and XORs it with the repeating key.
    private static String xorDecode(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intTable[0x0];
        final char[] chars = decoded.toCharArray();
        for (final char c : chars) {
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    @Subscribe
    private void onItemSpawned(ItemSpawned spawned) {
        if (isNonZero(spawned.getItem().getName().contains(stringTable[0x4]) ? 1 : 0)) {
            tracker.setPlunderLimit(tracker.getPlunderLimit() + intTable[0x1]);
        }
    }

    public boolean run() {
        if (isNull(TileItems.getNearest((item) -> item.getName().contains(stringTable[0x9])))) {
            return 0 != 0;
        }
        if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            final Item first = Inventory.getFirst((item) -> item.getName().contains(stringTable[0x8]));
            if (isNotNull(first)) {
                first.interact(stringTable[0x0]);
                return 1 != 0;
            }
            final Item first2 = Inventory.getFirst((item) -> item.getName().contains(stringTable[0x7]));
            if (isNotNull(first2)) {
                first2.interact(stringTable[0x1]);
                return 1 != 0;
            }
            final Item first3 = Inventory.getFirst((item) -> item.hasAction(stringTable[0x6]));
            if (isNotNull(first3)) {
                first3.interact(stringTable[0x2]);
                return 1 != 0;
            }
            return 0 != 0;
        }
        else {
            final TileItem nearest = TileItems.getNearest((item) -> item.getName().contains(stringTable[0x5]));
            if (isNull(nearest)) {
                return 0 != 0;
            }
            nearest.interact(stringTable[0x3]);
            return 1 != 0;
        }
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[0x8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[0x2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initInts() {
        intTable = new int[11];
        intTable[0x0] = 0;
        intTable[0x1] = 0x7F ^ 0x7E;
        intTable[0x2] = 0x44 ^ 0x46;
        intTable[0x3] = 3;
        intTable[0x4] = 4;
        intTable[0x5] = 5;
        intTable[0x6] = 6;
        intTable[0x7] = 7;
        intTable[0x8] = 0xE8 ^ 0xE0;
        intTable[0x9] = 9;
        intTable[0xA] = 10;
    }

    private static String decryptAes(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[0x2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    @Inject
    public LootSceptreTask(final PlunderObjectTracker tracker, final Client client) {
        this.tracker = tracker;
        this.client = client;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    private static void initStrings() {
        stringTable = new String[intTable[0xA]];
        stringTable[intTable[0x0]] = decryptAes("", "");
        stringTable[intTable[0x1]] = xorDecode("", "");
        stringTable[intTable[0x2]] = decryptDes("", "");
        stringTable[intTable[0x3]] = xorDecode("", "");
        stringTable[intTable[0x4]] = decryptDes("", "");
        stringTable[intTable[0x5]] = decryptAes("", "");
        stringTable[intTable[0x6]] = xorDecode("", "");
        stringTable[intTable[0x7]] = decryptDes("", "");
        stringTable[intTable[0x8]] = xorDecode("", "");
        stringTable[intTable[0x9]] = decryptDes("", "");
    }

    private static int[] intTable;
    private static String[] stringTable;

    static {
        initInts();
        initStrings();
    }
}
