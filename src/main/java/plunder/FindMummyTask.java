package plunder;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.thieving.SquirePlunderConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDescriptor(name = "Finding Mummy", priority = 15, register = true)
public class FindMummyTask extends Task {

    private static String[] strings;
    private final Client client;
    private final SquirePlunderConfig config;
    private final PlunderTracker state;

    static {
        initStrings();
    }

    @Inject
    public FindMummyTask(final PlunderTracker state, final SquirePlunderConfig config, final Client client) {
        this.state = state;
        this.config = config;
        this.client = client;
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        if (chatMessage.getMessage().equals(strings[5])) {
            state.setCurrentRoom(state.getCurrentRoom() + 1);
        }
    }

    @Override
    public boolean run() {
        if (client.getVarbitValue(2375) != 0) {
            return false;
        }

        if (Inventory.getCount(config.foodID()) >= config.minFoodAmount()
                && Inventory.getCount(item -> item.getName().startsWith(config.antiPoison())) >= config.minAntiAmount()) {
            if (NPCs.getNearest(1779) != null) {
                return false;
            }
            if (!Movement.shouldWalk()) {
                return false;
            }

            final TileObject nearest = TileObjects.getNearest(strings[0]);
            if (nearest != null) {
                if (nearest.hasAction(strings[1])) {
                    return false;
                }
                TileObjects.getNearest(strings[2]).interact(strings[3]);
                return true;
            }

            if (Movement.isRunEnabled()) {
                Movement.toggleRun();
            }
            if (TileObjects.getNearest(strings[4]) == null) {
                Movement.walkTo(new WorldPoint(3289, 2802, 0), false);
                return true;
            }

            // One object id per room, selected by the tracked room index
            int[] objectIds = {20974, 20977, 21253, 20987};
            interactObject(objectIds[state.getCurrentRoom()]);
            return true;
        }
        return false;
    }

    private void interactObject(final int id) {
        if (TileObjects.getNearest(id) == null) {
            return;
        }
        TileObjects.getNearest(id).interact(strings[6]);
    }

    private static void initStrings() {
        strings = new String[7];
        strings[0] = decryptWithDigestKey("", "");
        strings[1] = xorDecode("", "");
        strings[2] = decryptWithDigestKey("", "");
        strings[3] = decryptDes("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decryptDes("", "");
        strings[6] = xorDecode("", "");
    }

    // Base64-decodes the input and XORs each char with the repeating key.
    private static String xorDecode(String s, final String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int n = 0;
        final char[] chars = s.toCharArray();
        final int length = chars.length;
        int i = 0;
        while (i < length) {
            final char c = chars[i];
            sb.append((char) (c ^ keyChars[n % keyChars.length]));
            n++;
            i++;
        }
        return String.valueOf(sb);
    }

    // Decrypts Base64 input with a key built from the digest of the given key string.
    private static String decryptWithDigestKey(final String s, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 input with DES, keyed by the first 8 bytes of the key digest.
    private static String decryptDes(final String s, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
