// Stand-in for the Bukkit server API (stubs/, not part of the plug-in): the materials the plug-in and its kit name.
package org.bukkit;

public enum Material {
	AIR, SHEARS, IRON_SWORD, BOW, ARROW, COOKED_BEEF, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS
}
