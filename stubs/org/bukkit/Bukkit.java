// Stand-in for the Bukkit server API (stubs/, not part of the plug-in): the one running server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;

public class Bukkit {
	static Server server;

	public static Server getServer() { return server; }

	/** The online player of that name, in any case, or null. */
	public static Player getPlayer(String name) {
		Player p = server.players.get(name.toLowerCase());
		return p != null && p.isOnline() ? p : null;
	}

	public static Collection<Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<>();
		for (Player p : server.players.values()) {
			if (p.isOnline()) online.add(p);
		}
		return online;
	}

	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}

	public static void broadcastMessage(String message) {
		for (Player p : getOnlinePlayers()) p.sendMessage(message);
		System.out.println(Server.strip(message));
	}
}
