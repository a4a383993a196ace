// Stand-in for the Bukkit server API (stubs/, not part of the plug-in).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	private final Entity entity;
	private boolean cancelled;

	public EntityDamageEvent(Entity entity) { this.entity = entity; }

	public Entity getEntity() { return entity; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
