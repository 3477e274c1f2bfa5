package plunder;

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
import net.runelite.api.events.ItemSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@TaskDescriptor(
        name = "Looting Sceptre",
        priority = 650,
        register = true,
        blocking = true
)
public class SceptreLooter extends Task
{
    // Encrypted string table, decoded once when the class is loaded
    private static String[] strings;

    static
    {
        loadStrings();
    }

    private final PlunderTracker counter;
    private final Client client;

    @Inject
    public SceptreLooter(PlunderTracker counter, Client client)
    {
        this.counter = counter;
        this.client = client;
    }

    @Subscribe
    private void onItemSpawned(ItemSpawned event)
    {
        if (event.getItem().getName().contains(strings[4]))
        {
            counter.setSelectedRoom(counter.getSelectedRoom() + 1);
        }
    }

    public boolean run()
    {
        if (TileItems.getNearest(item -> item.getName().contains(strings[9])) == null)
        {
            return false;
        }

        if (Inventory.isFull())
        {
            final var hammer = Inventory.getFirst(x -> x.getName().contains(strings[8]));
            if (hammer != null)
            {
                hammer.interact(strings[0]);
                return true;
            }

            final var cup = Inventory.getFirst(x -> x.getName().contains(strings[7]));
            if (cup != null)
            {
                cup.interact(strings[1]);
                return true;
            }

            final var scabarras = Inventory.getFirst(i -> i.hasAction(strings[6]));
            if (scabarras != null)
            {
                scabarras.interact(strings[2]);
                return true;
            }

            return false;
        }

        else
        {
            final var sceptre = TileItems.getNearest(item -> item.getName().contains(strings[5]));
            if (sceptre == null)
            {
                return false;
            }

            sceptre.interact(strings[3]);
        }

        return true;
    }

    private static void loadStrings()
    {
        strings = new String[10];
        strings[0] = decryptDesKeyed("", "");
        strings[1] = decryptDesKeyed("", "");
        strings[2] = xorDecode("", "");
        strings[3] = decryptDesKeyed("", "");
        strings[4] = decryptDefault("", "");
        strings[5] = decryptDesKeyed("", "");
        strings[6] = decryptDesKeyed("", "");
        strings[7] = xorDecode("", "");
        strings[8] = decryptDefault("", "");
        strings[9] = decryptDefault("", "");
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
