// Stand-in for the Bukkit server API (stubs/, not part of the plug-in): 36 slots, 4 armour slots and the held hotbar slot.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];
	private final ItemStack[] armor = new ItemStack[4];
	private int held;

	public ItemStack[] getContents() { return contents.clone(); }

	public void setContents(ItemStack[] items) { copy(items, contents); }

	public ItemStack[] getArmorContents() { return armor.clone(); }

	/** Boots, leggings, chestplate, helmet; null empties the armour. */
	public void setArmorContents(ItemStack[] items) { copy(items, armor); }

	private static void copy(ItemStack[] from, ItemStack[] to) {
		Arrays.fill(to, null);
		if (from != null) System.arraycopy(from, 0, to, 0, Math.min(from.length, to.length));
	}

	public void setItem(int slot, ItemStack item) { contents[slot] = item; }

	public void clear() { Arrays.fill(contents, null); }

	public int getHeldItemSlot() { return held; }
	public void setHeldItemSlot(int slot) { held = slot; }

	/** An empty hand is an AIR stack. */
	public ItemStack getItemInHand() {
		return contents[held] == null ? new ItemStack(Material.AIR, 0) : contents[held];
	}

	public void setItemInHand(ItemStack item) { contents[held] = item; }
}
