package plunder.tasks;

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
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDescriptor(name = "Finding Mummy", priority = 15, register = true)
public class FindMummyTask extends Task
{
	private final PlunderObjectTracker plunderProgress;
	private final SquirePlunderConfig config;
	private final Client client;

	@Inject
	public FindMummyTask(PlunderObjectTracker plunderProgress, SquirePlunderConfig config, Client client)
	{
		this.plunderProgress = plunderProgress;
		this.config = config;
		this.client = client;
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		if (event.getMessage().equals(lookupStrings[5]))
		{
			plunderProgress.setPlunderCount(plunderProgress.getPlunderCount() + 1);
		}
	}

	@Override
	public boolean run()
	{
		if (client.getVarbitValue(2375) != 0) return false;

		if (Inventory.getCount(config.foodID()) < config.minFoodAmount() || Inventory.getCount(item -> item.getName().startsWith(config.antiPoison())) < config.minAntiAmount())
		{
			return false;
		}
		NPC mummy = NPCs.getNearest(1779);
		if (mummy != null)
		{
			return false;
		}
		boolean walk = !Movement.shouldWalk();
		if (walk)
		{
			return false;
		}
		TileObject searchMummy = TileObjects.getNearest(lookupStrings[0]);
		if (searchMummy != null)
		{
			if (searchMummy.hasAction(lookupStrings[1]))
			{
				return false;
			}
			TileObjects.getNearest(lookupStrings[2]).interact(lookupStrings[3]);
			return true;
		}
		if (Movement.isRunEnabled())
		{
			Movement.toggleRun();
		}
		TileObject sagha = TileObjects.getNearest(lookupStrings[4]);
		if (sagha == null)
		{
			Movement.walkTo(new WorldPoint(3289, 2802, 0), false);
			return true;
		}
		// Object ids, picked by the current plunder count
		int[] plunderCords = {20974, 20977, 21253, 20987};
		interactWithTileObject(plunderCords[plunderProgress.getPlunderCount()]);
		return true;
	}

	private void interactWithTileObject(int plunderCord)
	{
		if (TileObjects.getNearest(plunderCord) == null) return;
		TileObjects.getNearest(plunderCord).interact(lookupStrings[6]);
	}

	private static String decodeXor(String input, String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();
		char[] keyArray = key.toCharArray();
		int keyIndex = 0;

		for (char c : input.toCharArray()) {
			output.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
			keyIndex++;
		}
		return String.valueOf(output);
	}

	private static String decryptDes(String base64CipherText, String password) {
		try {
			byte[] digestedPassword = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digestedPassword, 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(base64CipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptString(String base64CipherText, String password) {
		try {
			byte[] digestedPassword = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec key = new SecretKeySpec(digestedPassword, "");
			Cipher cipher = Cipher.getInstance("");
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
		constants = new int[17];
		constants[0] = 2375;
		constants[1] = 0;
		constants[2] = 1;
		constants[3] = 1779;
		constants[4] = 2;
		constants[5] = 3;
		constants[6] = 4;
		constants[7] = 3289;
		constants[8] = 2802;
		constants[9] = 20974;
		constants[10] = 20977;
		constants[11] = 21253;
		constants[12] = 20987;
		constants[13] = 5;
		constants[14] = 6;
		constants[15] = 7;
		constants[16] = 8;
	}

	private static void initStrings() {
		lookupStrings = new String[constants[15]];
		lookupStrings[constants[1]] = decryptString("", "");
		lookupStrings[constants[2]] = decryptString("", "");
		lookupStrings[constants[4]] = decryptString("", "");
		lookupStrings[constants[5]] = decryptDes("", "");
		lookupStrings[constants[6]] = decodeXor("", "");
		lookupStrings[constants[13]] = decryptString("", "");
		lookupStrings[constants[14]] = decryptString("", "");
	}
}
