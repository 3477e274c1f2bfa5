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
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDescriptor(name = "Plundering Sarcophagus", priority = 1)
public class PlunderingSarcophagusTask extends PlunderTask
{
    @Inject
    protected PlunderingSarcophagusTask(PlunderObjectTracker context, Client client)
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
        if (isZero(context.shouldPlunderSarcophagus(state) ? 1 : 0))
        {
            return NULL != 0;
        }
        // Do nothing while the local player plays animation 4344
        if (isEqual(Players.getLocal().getAnimation(), 4344))
        {
            return NULL != 0;
        }
        TileObject sarcophagus = TileObjects.getNearest(21255);
        if (nonNull(sarcophagus))
        {
            if (!isZero(sarcophagus.hasAction(stringConstants[0]) ? 1 : 0))
            {
                sarcophagus.interact(stringConstants[1]);
                return SUCCESS != 0;
            }
        }
        return NULL != 0;
    }

    private static boolean nonNull(Object object) {
        return object != null;
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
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
        intConstants[1] = 4344;
        intConstants[2] = 1;
        intConstants[3] = 21255;
        intConstants[4] = 2;
        intConstants[5] = 8;
    }

    // Strings are kept encoded and decoded once when the class loads
    private static void initStringConstants() {
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[0]] = decryptDefault("", "");
        stringConstants[intConstants[2]] = decryptDes("", "");
    }

    static
    {
        initIntConstants();
        initStringConstants();
    }

    private static String decryptDefault(String ciphertext, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String ciphertext, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[5]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }
}
