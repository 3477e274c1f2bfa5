package plunder;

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

@TaskDescriptor(
        name = "Consuming",
        priority = 500,
        register = true
)
public class FoodConsumer extends Task
{
    // Encrypted string table, decoded once when the class is loaded
    private static String[] strings;

    static
    {
        loadStrings();
    }

    /**
     * Last time the antipoison varbit has changed, the epoch until it first changes
     */
    private Instant lastVarbitChange = Instant.EPOCH;

    /**
     * How long should get to wait before having to reapply the antipoison
     */
    private final Duration antiPoisonWait = Duration.ofSeconds(12);

    private final SquirePlunderConfig config;

    @Inject
    public FoodConsumer(SquirePlunderConfig config) {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (Combat.getCurrentHealth() >= config.eatAt() && !Combat.isPoisoned())
        {
            return false;
        }

        // If eating is required, do that
        if (config.eatAt() >= Combat.getCurrentHealth())
        {
            final Item food = Inventory.getFirst(item -> item.getId() == config.foodID() && item.hasAction(strings[5]));
            if (food == null)
            {
                Log.info(strings[0]);
                return false;
            }

            food.interact(strings[1]);
            sleep(4);
            return true;
        }

        // Use antipoison
        if (Combat.isPoisoned())
        {
            System.out.println(Duration.between(lastVarbitChange, Instant.now()).toSeconds());
            if (Duration.between(lastVarbitChange, Instant.now()).toSeconds() > antiPoisonWait.toSeconds()) {
                // We want both anti poison/antidotes. We need to use this generic filter + the predicate because of
                // doses like (1) to (4)
                final Item antipoison = Inventory.getFirst(item -> (item.getName().startsWith(config.antiPoison())
                        && item.hasAction(strings[4])));

                if (antipoison == null)
                {
                    Log.info(strings[2]);
                    return false;
                }

                antipoison.interact(strings[3]);
                sleep(2);
                return true;
            }
        }

        return false;
    }

    @Subscribe
    public void onVarbitChanged(VarbitChanged varb) {
        if (varb.getVarpId() == 102) {
            lastVarbitChange = Instant.now();
        }
    }

    private static void loadStrings()
    {
        strings = new String[6];
        strings[0] = decryptDefault("", "");
        strings[1] = xorDecode("", "");
        strings[2] = xorDecode("", "");
        strings[3] = decryptDefault("", "");
        strings[4] = xorDecode("", "");
        strings[5] = decryptDesKeyed("", "");
    }

    private static String xorDecode(String data, String secretKey)
    {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder stringBuilder = new StringBuilder();
        char[] key = secretKey.toCharArray();
        int j = 0;
        for (char c : data.toCharArray())
        {
            stringBuilder.append((char) (c ^ key[j % key.length]));
            j++;
        }
        return String.valueOf(stringBuilder);
    }

    private static String decryptDesKeyed(String strToDecrypt, String secret)
    {
        try
        {
            final SecretKeySpec keyObj = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(secret.getBytes(StandardCharsets.UTF_8)), 8), "DES");

            final Cipher desCipher = Cipher.getInstance("DES");
            desCipher.init(Cipher.DECRYPT_MODE, keyObj);

            return new String(desCipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDefault(String strToDecrypt, String secret)
    {
        try
        {
            final SecretKeySpec keyObj = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");

            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keyObj);

            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
