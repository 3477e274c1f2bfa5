/*
 * Declares the settings the plugin reads under the config group squireplunder: which food to carry
 * and how much, the health to eat at, an antipoison name prefix with its amounts, and for each of
 * eight floors whether urns, the chest and the sarcophagus are plundered. Each method gives a
 * default that ConfigManager overrides once its key is set. The tests change keys through
 * setConfiguration and expect the plugin to rebuild its inventory setup and re-read the floor
 * toggles without a restart.
 */
package gg.normetro.thieving;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

/**
 * The group name must match the string the tests pass to ConfigManager.setConfiguration, or their
 * changes land in another group and are never read here.
 */
@ConfigGroup("squireplunder")
public interface SquirePlunderConfig extends Config
{
	@ConfigItem(
		keyName = "foodID",
		name = "Food ID"
	)
	default int foodID()
	{
		// Item id compared against inventory item ids; the tests build their food items from
		// config.foodID(), so changing this default changes what they carry.
		return 379;
	}

	@ConfigItem(
		keyName = "foodAmount",
		name = "Food amount"
	)
	default int foodAmount()
	{
		// Becomes the amount of the first inventory setup entry; SquirePlunderTest expects an
		// amount of 0 to drop that entry rather than keep it with zero.
		return 10;
	}

	@ConfigItem(
		keyName = "minFoodAmount",
		name = "Minimum food amount"
	)
	default int minFoodAmount()
	{
		return 2;
	}

	@ConfigItem(
		keyName = "eatAt",
		name = "Eat at"
	)
	default int eatAt()
	{
		// Health threshold: TasksTest expects eating at eatAt - 1 and nothing at eatAt + 1, so
		// with the default 15 the player eats at 14 but not at 16.
		return 15;
	}

	// The start of the potion's name, so that every dose matches
	@ConfigItem(
		keyName = "antiPoison",
		name = "Antipoison"
	)
	default String antiPoison()
	{
		return "Antipoison";
	}

	@ConfigItem(
		keyName = "antiAmount",
		name = "Antipoison amount"
	)
	default int antiAmount()
	{
		// Amount of the second setup entry, the antipoison one; setting it to 0 leaves only the
		// food entry.
		return 2;
	}

	@ConfigItem(
		keyName = "minAntiAmount",
		name = "Minimum antipoison amount"
	)
	default int minAntiAmount()
	{
		return 1;
	}

	/**
	 * Per-floor keys are a prefix plus a floor word, plunderUrns + One through Eight; RulesTest
	 * builds the keys that way, so renaming one breaks the match between a floor and its toggle.
	 */
	@ConfigItem(
		keyName = "plunderUrnsOne",
		name = "Plunder urns on floor 1"
	)
	default boolean plunderUrnsOne()
	{
		return true;
	}

	@ConfigItem(
		keyName = "plunderUrnsTwo",
		name = "Plunder urns on floor 2"
	)
	default boolean plunderUrnsTwo()
	{
		return true;
	}

	@ConfigItem(
		keyName = "plunderUrnsThree",
		name = "Plunder urns on floor 3"
	)
	default boolean plunderUrnsThree()
	{
		return true;
	}

	@ConfigItem(
		keyName = "plunderUrnsFour",
		name = "Plunder urns on floor 4"
	)
	default boolean plunderUrnsFour()
	{
		return true;
	}

	@ConfigItem(
		keyName = "plunderUrnsFive",
		name = "Plunder urns on floor 5"
	)
	default boolean plunderUrnsFive()
	{
		return true;
	}

	@ConfigItem(
		keyName = "plunderUrnsSix",
		name = "Plunder urns on floor 6"
	)
	default boolean plunderUrnsSix()
	{
		return true;
	}

	@ConfigItem(
		keyName = "plunderUrnsSeven",
		name = "Plunder urns on floor 7"
	)
	default boolean plunderUrnsSeven()
	{
		return true;
	}

	@ConfigItem(
		keyName = "plunderUrnsEight",
		name = "Plunder urns on floor 8"
	)
	default boolean plunderUrnsEight()
	{
		return true;
	}

	@ConfigItem(
		keyName = "plunderChestOne",
		name = "Plunder chest on floor 1"
	)
	default boolean plunderChestOne()
	{
		return true;
	}

	@ConfigItem(
		keyName = "plunderChestTwo",
		name = "Plunder chest on floor 2"
	)
	default boolean plunderChestTwo()
	{
		return true;
	}

	@ConfigItem(
		keyName = "plunderChestThree",
		name = "Plunder chest on floor 3"
	)
	default boolean plunderChestThree()
	{
		return true;
	}

	@ConfigItem(
		keyName = "plunderChestFour",
		name = "Plunder chest on floor 4"
	)
	default boolean plunderChestFour()
	{
		return true;
	}

	@ConfigItem(
		keyName = "plunderChestFive",
		name = "Plunder chest on floor 5"
	)
	default boolean plunderChestFive()
	{
		return true;
	}

	@ConfigItem(
		keyName = "plunderChestSix",
		name = "Plunder chest on floor 6"
	)
	default boolean plunderChestSix()
	{
		return true;
	}

	@ConfigItem(
		keyName = "plunderChestSeven",
		name = "Plunder chest on floor 7"
	)
	default boolean plunderChestSeven()
	{
		return true;
	}

	@ConfigItem(
		keyName = "plunderChestEight",
		name = "Plunder chest on floor 8"
	)
	default boolean plunderChestEight()
	{
		return true;
	}

	/**
	 * Sarcophagi are off by default on every floor, so TasksTest expects the sarcophagus to be
	 * left alone until its floor's toggle is set.
	 */
	@ConfigItem(
		keyName = "plunderSarcophagusOne",
		name = "Plunder sarcophagus on floor 1"
	)
	default boolean plunderSarcophagusOne()
	{
		return false;
	}

	@ConfigItem(
		keyName = "plunderSarcophagusTwo",
		name = "Plunder sarcophagus on floor 2"
	)
	default boolean plunderSarcophagusTwo()
	{
		return false;
	}

	@ConfigItem(
		keyName = "plunderSarcophagusThree",
		name = "Plunder sarcophagus on floor 3"
	)
	default boolean plunderSarcophagusThree()
	{
		return false;
	}

	@ConfigItem(
		keyName = "plunderSarcophagusFour",
		name = "Plunder sarcophagus on floor 4"
	)
	default boolean plunderSarcophagusFour()
	{
		return false;
	}

	@ConfigItem(
		keyName = "plunderSarcophagusFive",
		name = "Plunder sarcophagus on floor 5"
	)
	default boolean plunderSarcophagusFive()
	{
		return false;
	}

	@ConfigItem(
		keyName = "plunderSarcophagusSix",
		name = "Plunder sarcophagus on floor 6"
	)
	default boolean plunderSarcophagusSix()
	{
		return false;
	}

	@ConfigItem(
		keyName = "plunderSarcophagusSeven",
		name = "Plunder sarcophagus on floor 7"
	)
	default boolean plunderSarcophagusSeven()
	{
		return false;
	}

	@ConfigItem(
		keyName = "plunderSarcophagusEight",
		name = "Plunder sarcophagus on floor 8"
	)
	default boolean plunderSarcophagusEight()
	{
		return false;
	}
}
