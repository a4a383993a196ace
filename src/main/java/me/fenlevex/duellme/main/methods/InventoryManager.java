package me.fenlevex.duellme.main.methods;

import static me.fenlevex.duellme.main.Duell.eq;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import me.fenlevex.duellme.main.Duell;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The duel kit lives in Equipment.yml: "Items" lists "MATERIAL AMOUNT" lines for the inventory,
 * "Armor" lists boots, leggings, chestplate and helmet by material name.
 */
public class InventoryManager {
	
	/**
	 * Replaces the player's inventory and armor by the kit, read from Equipment.yml anew so that an
	 * admin's edit counts from the next duel. A file with no kit gets a default one.
	 */
	public static void addVSInventory(Player p) {
		
		Duell.Stuff = YamlConfiguration.loadConfiguration(eq);
		if (!Duell.Stuff.contains("Items")) {
			Duell.Stuff.set("Items", Arrays.asList("IRON_SWORD 1", "BOW 1", "ARROW 32", "COOKED_BEEF 16"));
			Duell.Stuff.set("Armor", Arrays.asList("IRON_BOOTS", "IRON_LEGGINGS", "IRON_CHESTPLATE", "IRON_HELMET"));
			try {
				Duell.Stuff.save(eq);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		PlayerInventory inv = p.getInventory();
		inv.clear();
		
		List<String> items = Duell.Stuff.getStringList("Items");
		for (int i = 0; i < items.size(); i++) {
			String[] item = items.get(i).split(" ");
			inv.setItem(i, new ItemStack(Material.valueOf(item[0]), Integer.parseInt(item[1])));
		}
		
		List<String> armor = Duell.Stuff.getStringList("Armor");
		ItemStack[] armorContents = new ItemStack[4];
		for (int i = 0; i < armor.size(); i++) {
			armorContents[i] = new ItemStack(Material.valueOf(armor.get(i)), 1);
		}
		inv.setArmorContents(armorContents);
	}
	
}
