// Stand-in for the Bukkit server API (stubs/, not part of the plug-in).
package org.bukkit;

public class World {
	private final String name;

	public World(String name) { this.name = name; }

	public String getName() { return name; }

	public Location getSpawnLocation() { return new Location(this, 0, 64, 0, 0, 0); }
}
