// Stand-in for the Bukkit server API (stubs/, not part of the plug-in): a player, printed to the console as [NAME].
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player object that records and prints what it receives instead of sending it to a client.
 */
public class Player implements Entity, CommandSender {
	private final String name;
	private boolean op, online;
	private Location location;
	private double health = 20;
	private int foodLevel = 20;
	private Player killer;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<Player> hidden = new LinkedHashSet<>();
	/** What the player received, in order; a title as "title: HEADER / FOOTER". */
	public final List<String> received = new ArrayList<>();

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	@Override
	public String getName() { return name; }

	@Override
	public void sendMessage(String message) {
		received.add(message);
		System.out.println("[" + name + "] " + Server.strip(message));
	}

	/**
	 * The title is only recorded and printed as a chat line, unlike Bukkit, which shows it on
	 * screen.
	 */
	public void sendTitle(String header, String footer) { sendMessage("title: " + header + " / " + footer); }

	/** An op has every permission. */
	@Override
	public boolean hasPermission(String permission) { return op; }

	public void setOp(boolean op) { this.op = op; }
	public boolean isOnline() { return online; }
	public void setOnline(boolean online) { this.online = online; }
	public Location getLocation() { return location; }

	/**
	 * This always succeeds, unlike Bukkit, where a cancelled or failed teleport returns false.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public double getHealth() { return health; }
	public void setHealth(double health) { this.health = health; }
	public int getFoodLevel() { return foodLevel; }
	public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
	public Player getKiller() { return killer; }
	public void setKiller(Player killer) { this.killer = killer; }
	public PlayerInventory getInventory() { return inventory; }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }

	public void hidePlayer(Player other) {
		if (other != this) hidden.add(other);
	}

	public void showPlayer(Player other) { hidden.remove(other); }
	public boolean canSee(Player other) { return !hidden.contains(other); }

	public Set<Player> getHiddenPlayers() { return hidden; }

	@Override
	public String toString() { return name; }
}
