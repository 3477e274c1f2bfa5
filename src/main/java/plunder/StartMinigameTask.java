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

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;

@TaskDescriptor(name = "Starting Minigame", priority = 50)
public class StartMinigameTask extends Task {

    private final PlunderTracker state;
    private static String[] strings;

    static {
        initStrings();
    }

    @Inject
    public StartMinigameTask(final PlunderTracker state) {
        this.state = state;
    }

    @Override
    public boolean run() {
        final NPC nearest = NPCs.getNearest(1779);
        if (nearest == null) {
            return false;
        }
        if (!Movement.shouldWalk()) {
            return false;
        }
        if (!Movement.isRunEnabled() && Movement.getRunEnergy() > 20) {
            Movement.toggleRun();
        }
        state.setCurrentRoom(0);
        nearest.interact(strings[0]);
        return true;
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

    private static void initStrings() {
        strings = new String[1];
        strings[0] = decryptDes("", "");
    }
}
