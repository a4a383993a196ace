/*
 * On quit, removes the player's pending outgoing invite. If they were in a duel, it awards the win
 * to the opponent named in their currentGame entry, restores and returns that opponent to the
 * lobby, and clears both currentGame records. A player with no currentGame entry has already lost
 * through PlayerDeathListener and only gets their snapshot back.
 */
package me.fenlevex.duellme.main.listeners;

import static me.fenlevex.duellme.main.Duell.Armor;
import static me.fenlevex.duellme.main.Duell.Cache;
import static me.fenlevex.duellme.main.Duell.ChallengedPlayers;
import static me.fenlevex.duellme.main.Duell.Data;
import static me.fenlevex.duellme.main.Duell.inArena;
import static me.fenlevex.duellme.main.Duell.inventory;
import static me.fenlevex.duellme.main.Duell.lang;

import java.io.IOException;

import me.fenlevex.duellme.main.Duell;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerQuitListener implements Listener{
	
	public static Duell main;
	
	public PlayerQuitListener(Duell main) {
		this.main = main;
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		
		Player p = e.getPlayer();
		
		// Only the invite sent by this player is removed; invites other players sent to them stay
		// keyed under those players' names.
		if (ChallengedPlayers.containsKey(p.getName())) {
			ChallengedPlayers.remove(p.getName());
			
		} if (inArena.contains(p)) {
			
			// On the path with an opponent, the quitting player's inventory stays empty; only the
			// null-opponent branch puts the snapshot back.
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
			e.setQuitMessage(""); //$NON-NLS-1$
			
			String opponent = Data.getString(p.getName()+".currentGame"); //$NON-NLS-1$
			
			// A loser who leaves before respawning has no currentGame left, as the duel was already
			// broadcast, so they only get back what onRespawn would have restored.
			if (opponent == null) {
				p.getInventory().setContents(inventory.get(p.getName()));
				p.getInventory().setArmorContents(Armor.get(p.getName()));
				inArena.remove(p);
				return;
			}
			
			String won = lang.getString("Arena.WonBroadcast").replace("&", "§"); //$NON-NLS-1$ $NON-NLS-1$
			won = won.replace("%WINNER%", opponent); //$NON-NLS-1$
			won = won.replace("%LOSER%", p.getName()); //$NON-NLS-1$	
			
			Bukkit.broadcastMessage(won);
			
			// The opponent is found by name among online players; if they are not online, the win
			// is still broadcast but nothing is restored.
			for (Player all : Bukkit.getOnlinePlayers()) {
				
				if (all.getName().equals(opponent)) {
					
					inArena.remove(all);
					
					ItemStack[] contents = inventory.get(all.getName());
					ItemStack[] armor = Armor.get(all.getName());
					
					all.getInventory().setContents(contents);
					all.getInventory().setArmorContents(armor);
					
					all.teleport(main.getLobby());
					all.setHealth(20);
					
					Data.set(all.getName() + ".currentGame", null); //$NON-NLS-1$
					try {
						Data.save(Cache);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					
					
				}
			}
			// The quitter's record is cleared and saved after the opponent's, whether or not the
			// opponent was found.
			Data.set(p.getName() + ".currentGame", null); //$NON-NLS-1$
			try {
				Data.save(Cache);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			inArena.remove(p);
			
		}
		
		// In Bungee mode, quit messages are suppressed for every player, not just duelists.
		if (main.Bungee) {
			e.setQuitMessage(""); //$NON-NLS-1$
		}
		

	}
	
}
