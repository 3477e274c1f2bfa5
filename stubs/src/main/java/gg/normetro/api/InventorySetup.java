// Stand-in for the plug-in framework: the items, and how many of each, that a plug-in wants to carry.
package gg.normetro.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import lombok.Getter;
import lombok.Value;

import net.runelite.api.Item;

public class InventorySetup
{
	@Value
	public static class Entry
	{
		Predicate<Item> item;
		int amount;
	}

	@Getter
	private final List<Entry> entries = new ArrayList<>();

	public void add(int id, int amount)
	{
		add(item -> item.getId() == id, amount);
	}

	public void add(Predicate<Item> item, int amount)
	{
		entries.add(new Entry(item, amount));
	}
}
