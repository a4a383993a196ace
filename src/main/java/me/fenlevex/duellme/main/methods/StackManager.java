package me.fenlevex.duellme.main.methods;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StackManager {
	
	/**
	 * An item of the given material, amount and damage value, with name as its display name and
	 * lore as its one lore line.
	 */
	public static ItemStack Stack(String name, Material material, String lore, int amount, short data) {
		
		ItemStack stack = new ItemStack(material, amount, data);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(Arrays.asList(lore));
		stack.setItemMeta(meta);
		return stack;
	}
	
}
