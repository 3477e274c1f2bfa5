package plunder.tasks;

import com.google.common.collect.ImmutableSet;

import gg.normetro.client.plugins.fw.TaskDescriptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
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
public class PlunderingUrnsTask extends PlunderTask
{
    private final Set<Integer> targetIds = ImmutableSet.of(21261, 21262, 21263);

    @Inject
    protected PlunderingUrnsTask(PlunderObjectTracker context, Client client)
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

        if (isZero(context.shouldPlunderUrns(state) ? 1 : 0))
        {
            return NULL != 0;
        }

        TileObject nearest = TileObjects.getNearest(o -> {
            int anyOpen = NULL;
            int open = SUCCESS;
            if (nonZero(context.objectIds.contains(o.getActualId()) ? 1 : 0) && nonZero(Reachable.isInteractable(o) ? 1 : 0))
            {
                anyOpen = open;
            }
            return (anyOpen & 1) != 0;
        });

        if (isNull(nearest))
        {
            return NULL != 0;
        }
        nearest.interact(stringConstants[0]);
        return SUCCESS != 0;
    }

    private static boolean nonZero(int value) {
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
        intConstants[0] = 21261;
        intConstants[1] = 21262;
        intConstants[2] = 21263;
        intConstants[3] = 0;
        intConstants[4] = 1;
        intConstants[5] = 2;
    }

    // Strings are kept encoded and decoded once when the class loads
    private static void initStringConstants() {
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[3]] = decryptBlowfish("", "");
    }

    static
    {
        initIntConstants();
        initStringConstants();
    }

    private static String decryptBlowfish(String ciphertext, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[5], secretKeySpec);
            String decryptedText = new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decryptedText;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }
}
