package plunder.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;

@TaskDescriptor(name = "Starting Minigame", priority = 50)
public class StartMinigameTask extends Task
{
    private final PlunderObjectTracker plunderProgress;

    @Inject
    public StartMinigameTask(PlunderObjectTracker plunderProgress)
    {
        this.plunderProgress = plunderProgress;
    }

    @Override
    public boolean run()
    {
        NPC dom = NPCs.getNearest(1779);
        if (dom == null) return false;

        if (!Movement.shouldWalk()) return false;
        if (!Movement.isRunEnabled() && Movement.getRunEnergy() > 20) Movement.toggleRun();
        plunderProgress.setPlunderCount(0);
        dom.interact(lookupStrings[0]);
        return true;
    }

    private static String decryptBlowfish(String base64CipherText, String password) {
        try {
            byte[] digestedPassword = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(digestedPassword, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64CipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String[] lookupStrings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 1779;
        constants[3] = 20;
        constants[4] = 2;
    }

    private static void initStrings() {
        lookupStrings = new String[constants[0]];
        lookupStrings[constants[1]] = decryptBlowfish("", "");
    }
}
