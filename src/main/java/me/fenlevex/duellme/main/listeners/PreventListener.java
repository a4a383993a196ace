package me.fenlevex.duellme.main.listeners;

import static me.fenlevex.duellme.main.Duell.inArena;

import me.fenlevex.duellme.main.Duell;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

/**
 * Keeps the duel kit in play and, in BungeeMode, the lobby safe: no drops in a duel, and with
 * BungeeMode on neither drops nor damage outside one.
 */
public class PreventListener implements Listener {
	
	public static Duell main;
	
	public PreventListener(Duell main) {
		this.main = main;
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		
		if (inArena.contains(e.getPlayer()) || main.Bungee) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		
		if (main.Bungee && e.getEntity() instanceof Player && !inArena.contains(e.getEntity())) {
			e.setCancelled(true);
		}
	}
	
}
