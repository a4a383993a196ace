/*
 * Ends a duel when one player in inArena is killed by another player in inArena. The killer gets
 * back the inventory and armor saved when the duel started, returns to the lobby and gains a win,
 * while the victim gains a loss. Both currentGame entries are cleared. The victim stays in inArena
 * until onRespawn sends them to the lobby with their items, so the two handlers must run in that
 * order.
 */
package me.fenlevex.duellme.main.listeners;

import static me.fenlevex.duellme.main.Duell.Armor;
import static me.fenlevex.duellme.main.Duell.Cache;
import static me.fenlevex.duellme.main.Duell.Data;
import static me.fenlevex.duellme.main.Duell.inArena;
import static me.fenlevex.duellme.main.Duell.inventory;
import static me.fenlevex.duellme.main.Duell.lang;

import java.io.IOException;

import me.fenlevex.duellme.main.Duell;
import me.fenlevex.duellme.main.methods.StatsManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathListener implements Listener{
	
	public static Duell main;
	
	public PlayerDeathListener(Duell main) {
		this.main = main;
	}
	
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		
		if (e.getEntity() instanceof Player && e.getEntity().getKiller() instanceof Player) {
			
			Player k = e.getEntity().getKiller();
			Player p = e.getEntity();
			
			if (inArena.contains(k) && inArena.contains(p)) {
				
				String won = lang.getString("Arena.WonBroadcast").replace("&", "§"); //$NON-NLS-1$ $NON-NLS-1$
				won = won.replace("%WINNER%", k.getName()); //$NON-NLS-1$
				won = won.replace("%LOSER%", p.getName()); //$NON-NLS-1$		
				
				// An empty death message and cleared drops keep the duel kit from being announced
				// or left on the ground.
				e.setDeathMessage(""); //$NON-NLS-1$
				e.getDrops().clear();
				e.setKeepLevel(true);
				
				// The duel kit is emptied before the snapshot is loaded back.
				k.getInventory().clear();
				k.getInventory().setArmorContents(null);
				
				ItemStack[] contents = inventory.get(k.getName());
				ItemStack[] armor = Armor.get(k.getName());
					
				k.getInventory().setContents(contents);
				k.getInventory().setArmorContents(armor);
					
				k.setHealth(20);
				k.teleport(main.getLobby());
					
				Bukkit.broadcastMessage(won);
					
				StatsManager.addWin(k, 1);
				StatsManager.addLose(p, 1);
				
				// Setting null removes the keys, so PlayerQuitListener's null check later treats
				// the loser as already finished.
				Data.set(p.getName() + ".currentGame", null); //$NON-NLS-1$
				Data.set(k.getName() + ".currentGame", null); //$NON-NLS-1$
				try {
					Data.save(Cache);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// Only the killer leaves inArena here; the loser is removed on respawn, or on quit
				// if they leave first.
				inArena.remove(k);
				
				for (Player all : Bukkit.getOnlinePlayers()) {
						
					all.showPlayer(k);
					k.showPlayer(all);
				}
					
			}
			
		}
		
	}
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		
		Player p = e.getPlayer();
		
		// Only the duel loser is still in inArena at this point, because the killer was removed on
		// death.
		if (inArena.contains(p)) {
			
			e.setRespawnLocation(main.getLobby());
			inArena.remove(p);
			
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
			
			// These are the snapshots stored when the duel began.
			ItemStack[] contents = inventory.get(p.getName());
			ItemStack[] armor = Armor.get(p.getName());
			
			p.getInventory().setContents(contents);
			p.getInventory().setArmorContents(armor);
			
			for (Player all : Bukkit.getOnlinePlayers()) {
				
				all.showPlayer(p);
				p.showPlayer(all);
			}
			
		}
		
	}

}
