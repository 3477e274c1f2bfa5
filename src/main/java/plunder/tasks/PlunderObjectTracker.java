/*
 * Keeps a list of game objects that spawn inside map region 7749, belong to the current room's
 * object set and whose lowercase name contains a filter string; the list is cleared on each
 * LOADING game state. It also maps each of eight rooms to per-room config toggles for urns, chests
 * and sarcophagi, and holds a plunder count and limit that callers set and read. The static block
 * fills the name filter when the class loads, before any spawn event can use it.
 */
package plunder.tasks;

import com.google.common.collect.ImmutableSet;

import gg.normetro.thieving.SquirePlunderConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One shared instance, so every injection point sees the same tracked list, count and limit.
 */
@Singleton
public class PlunderObjectTracker
{
	private final Client client;
	/**
	 * Slot 0 holds the substring that spawn names must contain.
	 */
	private static String[] objectNameFilters;

	static {
		// Runs at class load, before the constructor or any event handler.
		initStringConstants();
	}

	/**
	 * A null context throws NullPointerException from the switch; a context other than the eight
	 * rooms falls through to false.
	 */
	public boolean shouldPlunderUrns(GameContext gameContext)
	{
		switch(gameContext)
		{
			case ROOM_ONE:
				return config.plunderUrnsOne();
			case ROOM_TWO:
				return config.plunderUrnsTwo();
			case ROOM_THREE:
				return config.plunderUrnsThree();
			case ROOM_FOUR:
				return config.plunderUrnsFour();
			case ROOM_FIVE:
				return config.plunderUrnsFive();
			case ROOM_SIX:
				return config.plunderUrnsSix();
			case ROOM_SEVEN:
				return config.plunderUrnsSeven();
			case ROOM_EIGHT:
				return config.plunderUrnsEight();
		}

		return false;
	}

	public boolean shouldPlunderChest(GameContext gameContext)
	{
		switch(gameContext)
		{
			case ROOM_ONE:
				return config.plunderChestOne();
			case ROOM_TWO:
				return config.plunderChestTwo();
			case ROOM_THREE:
				return config.plunderChestThree();
			case ROOM_FOUR:
				return config.plunderChestFour();
			case ROOM_FIVE:
				return config.plunderChestFive();
			case ROOM_SIX:
				return config.plunderChestSix();
			case ROOM_SEVEN:
				return config.plunderChestSeven();
			case ROOM_EIGHT:
				return config.plunderChestEight();
		}

		return false;
	}

	public boolean shouldPlunderSarcophagus(GameContext gameContext)
	{
		switch(gameContext)
		{
			case ROOM_ONE:
				return config.plunderSarcophagusOne();
			case ROOM_TWO:
				return config.plunderSarcophagusTwo();
			case ROOM_THREE:
				return config.plunderSarcophagusThree();
			case ROOM_FOUR:
				return config.plunderSarcophagusFour();
			case ROOM_FIVE:
				return config.plunderSarcophagusFive();
			case ROOM_SIX:
				return config.plunderSarcophagusSix();
			case ROOM_SEVEN:
				return config.plunderSarcophagusSeven();
			case ROOM_EIGHT:
				return config.plunderSarcophagusEight();
		}

		return false;
	}

	/**
	 * Objects tracked before a scene load are dropped, so the list only holds objects spawned
	 * since the last LOADING state.
	 */
	@Subscribe
	public void onGameStateChanged(GameStateChanged gameStateChanged)
	{
		if(gameStateChanged.getGameState() == GameState.LOADING)
		{
			trackedObjects.clear();
		}
	}

	public final Set<Integer> objectIds = ImmutableSet.of(21261, 21262, 21263);
	private final SquirePlunderConfig config;

	/**
	 * Mutable and handed out directly by getTrackedObjects.
	 */
	private final List<GameObject> trackedObjects = new ArrayList<>();
	private static final Logger log = LoggerFactory.getLogger(PlunderObjectTracker.class);
	/**
	 * Both counters start at 0 and change only through their setters; this class never compares
	 * them.
	 */
	private int plunderCount = 0;
	private int plunderLimit = 0;
	@Inject
	public PlunderObjectTracker(SquirePlunderConfig config, Client client)
	{
		this.config = config;
		this.client = client;
	}

	public void setPlunderLimit(int limit)
	{
		plunderLimit = limit;
	}

	public void setPlunderCount(int count)
	{
		plunderCount = count;
	}

	/**
	 * Returns the live list, so callers see later additions and clears.
	 */
	public List<GameObject> getTrackedObjects()
	{
		return trackedObjects;
	}

	public int getPlunderCount()
	{
		return plunderCount;
	}

	public int getPlunderLimit()
	{
		return plunderLimit;
	}

	@Subscribe
	public void onGameObjectSpawned(GameObjectSpawned o)
	{
        GameObject obj = o.getGameObject();

        // Only track objects while inside the plunder region
        if (Players.getLocal() == null || Players.getLocal().getWorldLocation().getRegionID() != 7749) return;
        // Without a current room there is no object set to check the spawn against.
        if (GameContext.getCurrent() == null) return;
        if (!GameContext.getCurrent().getObjects().contains(obj)) return;
        // Only the spawn name is lowercased before the substring test; the filter is used as
        // stored.
        if (!obj.getName().toLowerCase().contains(objectNameFilters[0]))
        {
            return;
        }
        // No duplicate check, so an object reported twice is added twice.
        trackedObjects.add(obj);
	}
    /**
     * Base64-decodes the input as UTF-8, then XORs each character with the key character at the
     * same index modulo the key length; with a three-character key, character 4 uses keyChars[1].
     */
    private static String decodeString(String encoded, String key) {
        // Step 1: Base64 decode the string
        byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        String base64DecodedString = new String(decodedBytes, StandardCharsets.UTF_8);

        // Step 2: XOR decoding using the key
        StringBuilder decodedString = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex and i advance together, so the modulo alone wraps the key.
        for (int keyIndex = 0, i = 0, length = base64DecodedString.toCharArray().length; i < length; i++, keyIndex++) {
            char decodedChar = (char)(base64DecodedString.toCharArray()[i] ^ keyChars[keyIndex % keyChars.length]);
            decodedString.append(decodedChar);
        }

        return String.valueOf(decodedString);
    }

	private static void initStringConstants() {
		// A single slot, read as index 0 by onGameObjectSpawned.
		objectNameFilters = new String[1];
		objectNameFilters[0] = decodeString("", "");
	}
}
