/*
 * Collects game objects that spawn inside one region and inside the current floor's area, and
 * answers per-room config toggles for three kinds of loot. The event handlers share one list: a
 * loading game state empties it, and each qualifying spawn is appended. A spawn qualifies when the
 * local player is in region 7749, FloorState.current() is non-null and contains the object, and
 * the object's lowercased name contains the decoded filter. The three canPlunder methods map a
 * FloorState room constant to its config flag. currentRoom and selectedRoom are plain values that
 * callers set and read.
 */
package plunder;

import com.google.common.collect.ImmutableSet;

import gg.normetro.thieving.SquirePlunderConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class PlunderTracker
{
    /**
     * Decoded once when the class loads. Names are lowercased before the contains check, so any
     * uppercase letter in the decoded text could never match.
     */
    private static final String OBJECT_NAME_FILTER = decode("GSsl", "lYKfS");

    // Region the tracker is active in
    private static final int PLUNDER_REGION_ID = 7749;

    public final Set<Integer> objectIds = ImmutableSet.of(21261, 21262, 21263);
    private static final Logger log = LoggerFactory.getLogger(PlunderTracker.class);

    private final SquirePlunderConfig config;
    private final Client client;

    @Getter
    private int currentRoom = 0;

    @Getter
    @Setter
    private int selectedRoom = 0;

    /**
     * The getter returns this live list, so callers see later additions and clears.
     */
    @Getter
    private final List<GameObject> spawnedObjects = new ArrayList<>();

    // Base64-decodes the text and XORs it with the key, repeating the key as needed
    private static String decode(String encoded, String key) {
        // The Base64 bytes are read back as UTF-8 text, and each resulting char is XORed, not each
        // raw byte.
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decoded.toCharArray()) {
            // The key repeats: with a 5-char key, the sixth char uses keyIndex 5 % 5 = 0, the
            // first key char again.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return builder.toString();
    }

    @Subscribe
    public void onGameStateChanged(final GameStateChanged event) {
        // Without this clear the list would keep growing across scenes and keep objects from
        // earlier scenes.
        if (event.getGameState() == GameState.LOADING) {
            this.spawnedObjects.clear();
        }
    }

    @Subscribe
    public void onGameObjectSpawned(GameObjectSpawned event) {
        final GameObject eventGameObject = event.getGameObject();

        // The null check comes first, so the region lookup only runs when a local player exists.
        if (Players.getLocal() == null || Players.getLocal().getWorldLocation().getRegionID() != PLUNDER_REGION_ID)
            return;

        // Without a current floor there is no area to test against, so nothing is recorded.
        if (FloorState.current() == null)
            return;

        // The area test runs before the name test, and only objects that pass both are kept.
        if (FloorState.current().getArea().contains(eventGameObject) && eventGameObject.getName().toLowerCase().contains(OBJECT_NAME_FILTER)) {
            this.spawnedObjects.add(eventGameObject);
        }
    }

    /**
     * This is a hand-written setter, while Lombok generates the getter.
     */
    public void setCurrentRoom(int currentRoom) {
        this.currentRoom = currentRoom;
    }
    /**
     * ROOM_THREE, for example, returns config.plunderSarcophagusThree(). Any constant not listed
     * falls to default and returns false. A null argument throws NullPointerException at the
     * switch.
     */
    public boolean canPlunderSarcophagus(final FloorState floorState) {
        switch (floorState) {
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
            default:
                return false;
        }
    }

    /**
     * This uses the same room-to-flag mapping as the sarcophagus check, but reads the urn flags.
     */
    public boolean canPlunderUrn(final FloorState floorState) {
        switch (floorState) {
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
            default:
                return false;
        }
    }

    /**
     * This is the same mapping again, for the chest flags, and unlisted rooms also return false.
     */
    public boolean canPlunderChest(final FloorState floorState) {
        switch (floorState) {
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
            default:
                return false;
        }
    }

    /**
     * The injector supplies both arguments. Because the class is a singleton, every injection
     * point shares one spawned-object list.
     */
    @Inject
    public PlunderTracker(final SquirePlunderConfig config, final Client client) {
        this.config = config;
        this.client = client;
    }
}
