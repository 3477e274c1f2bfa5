package plunder.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.client.util.Log;
import gg.normetro.thieving.SquirePlunderConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDescriptor(name = "Consuming", priority = 500, register = true)
public class ConsumeTask extends Task {
    private Instant lastChange = Instant.EPOCH;
    private final Duration timeout = Duration.ofSeconds(12);
    private final SquirePlunderConfig config;

    // Remembers when the poison varp last changed.
    @Subscribe
    public void onVarbitChanged(VarbitChanged changed) {
        if (eqInt(changed.getVarpId(), intTable[0x5])) {
            lastChange = Instant.now();
        }
    }

    @Override
    public boolean run() {
        if (geInt(Combat.getCurrentHealth(), config.eatAt()) && isZero(Combat.isPoisoned() ? 1 : 0)) {
            return 0 != 0;
        }
        if (geInt(config.eatAt(), Combat.getCurrentHealth())) {
            Item first = Inventory.getFirst((item) -> eqInt(item.getId(), config.foodID()) && isNonZero(item.hasAction(stringTable[intTable[0x6]]) ? 1 : 0));
            if (isNull(first)) {
                Log.info(stringTable[intTable[0x0]]);
                return 0 != 0;
            } else {
                first.interact(stringTable[intTable[0x1]]);
                sleep(0x4);
                return 1 != 0;
            }
        }
        if (isZero(Combat.isPoisoned() ? 1 : 0)) {
            return 0 != 0;
        }
        System.out.println(Duration.between(lastChange, Instant.now()).toSeconds());
        if (gtInt(compareLong(Duration.between(lastChange, Instant.now()).toSeconds(), timeout.toSeconds()), 0)) {
            Item first = Inventory.getFirst((item) -> isNonZero(item.getName().startsWith(config.antiPoison()) ? 1 : 0) && isNonZero(item.hasAction(stringTable[intTable[0x2]]) ? 1 : 0));
            if (isNull(first)) {
                Log.info(stringTable[intTable[0x3]]);
                return 0 != 0;
            } else {
                first.interact(stringTable[intTable[0x4]]);
                sleep(0x2);
                return 1 != 0;
            }
        }

        return 0 != 0;
    }

    private static void initInts() {
        intTable = new int[9];
        intTable[0x0] = 0;
        intTable[0x1] = 0x6F ^ 0x6E;
        intTable[0x2] = 4;
        intTable[0x3] = 0x53 ^ 0x51;
        intTable[0x4] = 3;
        intTable[0x5] = 102;
        intTable[0x6] = 5;
        intTable[0x7] = 6;
        intTable[0x8] = 8;
    }

    private static boolean eqInt(final int left, final int right) {
        return left == right;
    }

    private static boolean gtInt(final int left, final int right) {
        return left > right;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static int compareLong(final long left, final long right) {
        return (left < right) ? -(0xA8 ^ 0xA9) : ((left == right) ? 0 : (0x2B ^ 0x2A));
    }

    private static boolean geInt(final int left, final int right) {
        return left >= right;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    @Inject
    public ConsumeTask(SquirePlunderConfig config) {
        this.config = config;
    }

    private static void initStrings() {
        stringTable = new String[intTable[0x7]];
        stringTable[intTable[0x0]] = decryptDes("", "");
        stringTable[intTable[0x1]] = xorDecode("", "");
        stringTable[intTable[0x3]] = xorDecode("", "");
        stringTable[intTable[0x4]] = decryptAes("", "");
        stringTable[intTable[0x2]] = xorDecode("", "");
        stringTable[intTable[0x6]] = xorDecode("", "");
    }

    private static String decryptAes(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[0x3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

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

    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[0x8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[0x3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String[] stringTable;
    private static int[] intTable;

    static {
        initInts();
        initStrings();
    }
}
