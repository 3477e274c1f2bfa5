package plunder.tasks;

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

@TaskDescriptor(name = "Plundering Chest", priority = 10)
public class PlunderingChestTask extends PlunderTask
{
    @Inject
    protected PlunderingChestTask(PlunderObjectTracker context, Client client)
    {
        super(context, client);
    }

    @Override
    public boolean runPlunderStep()
    {
        GameState2 state = GameState2.current();
        int NULL = 0;
        int SUCCESS = 1;
        if (isNull(state))
        {
            return NULL != 0;
        }
        if (isZero(context.shouldPlunderChest(state) ? 1 : 0))
        {
            return NULL != 0;
        }
        // Leave the chest alone while urns are enabled and a tracked object is still reachable
        if (toBoolean(context.shouldPlunderUrns(state) ? 1 : 0) && nonNull(TileObjects.getNearest(o -> {
            int anyReachable = NULL;
            int reachable = SUCCESS;
            if (toBoolean(context.objectIds.contains(o.getActualId()) ? 1 : 0) && toBoolean(Reachable.isInteractable(o) ? 1 : 0))
            {
                anyReachable = reachable;
            }
            return (anyReachable & 1) != 0;
        })))
        {
            return NULL != 0;
        }
        if (toBoolean(context.shouldPlunderSarcophagus(state) ? 1 : 0))
        {
            if (nonNull(TileObjects.getNearest(21255)))
            {
                return NULL != 0;
            }
        }
        TileObject chest = TileObjects.getNearest(stringConstants[0]);
        if (nonNull(chest))
        {
            if (!isZero(chest.hasAction(stringConstants[1]) ? 1 : 0))
            {
                chest.interact(stringConstants[2]);
                return SUCCESS != 0;
            }
        }
        return NULL != 0;
    }

    private static boolean nonNull(Object object) {
        return object != null;
    }

    private static boolean toBoolean(int value) {
        return value != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static int[] intConstants;

    private static String[] stringConstants;

    private static void initIntConstants() {
        intConstants = new int[6];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 21255;
        intConstants[3] = 2;
        intConstants[4] = 3;
        intConstants[5] = 8;
    }

    // Strings are kept encoded and decoded once when the class loads
    private static void initStringConstants() {
        stringConstants = new String[intConstants[4]];
        stringConstants[0] = decryptDes("", "");
        stringConstants[1] = xorDecode("", "");
        stringConstants[intConstants[3]] = decryptDefault("", "");
    }

    static
    {
        initIntConstants();
        initStringConstants();
    }

    private static String decryptDes(String ciphertext, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[5]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    private static String decryptDefault(String ciphertext, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] arr = key.toCharArray();
        for (int i = intConstants[0], j = 0; i < text.toCharArray().length; i++, j++) {
            char c = text.toCharArray()[i];
            result.append((char)(c ^ arr[j % arr.length]));
        }
        return String.valueOf(result);
    }
}
