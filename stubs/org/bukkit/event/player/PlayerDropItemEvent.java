// Stand-in for the Bukkit server API (stubs/, not part of the plug-in).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerDropItemEvent extends PlayerEvent {
	private boolean cancelled;

	public PlayerDropItemEvent(Player player) { super(player); }

	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
