// Stand-in for the Bukkit server API (stubs/, not part of the plug-in).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() { return type; }
	/** An item with no meta of its own gets a blank one, and AIR none. */
	public ItemMeta getItemMeta() { return meta != null || type == Material.AIR ? meta : new ItemMeta(); }
	public boolean hasItemMeta() { return meta != null; }
	public void setItemMeta(ItemMeta meta) { this.meta = meta; }

	@Override
	public String toString() {
		return amount + " " + type + (meta == null ? "" : " \"" + meta.getDisplayName() + "\"");
	}
}
