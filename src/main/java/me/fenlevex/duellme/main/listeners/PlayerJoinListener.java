/*
 * On join, prompts for a language when lang lacks the "Arena.ReceiveInvite" key. In Bungee mode it
 * also resets the player, sends them to the lobby and gives them the Challenger shears that
 * PlayerChallengeListener checks for.
 */
package me.fenlevex.duellme.main.listeners;

import static me.fenlevex.duellme.main.Duell.lang;

import me.fenlevex.duellme.main.Duell;
import me.fenlevex.duellme.main.methods.StackManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerJoinListener implements Listener{
	
	public static Duell main;
	
	public PlayerJoinListener(Duell main) {
		this.main = main;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		
		// A missing invite key is taken to mean no language file has been chosen yet.
		if (!(lang.contains("Arena.ReceiveInvite"))) {
			
			e.setJoinMessage(""); //$NON-NLS-1$
			// The loop runs from 0 to 120 inclusive, so 121 blank lines push earlier chat out of
			// view.
			for (int i = 0; i <= 120; i++) {
				p.sendMessage(""); //$NON-NLS-1$
			}
			p.sendMessage("§eDuell §8> §cPlease choose a language §e/lang [GER,EN]"); //$NON-NLS-1$
			p.sendMessage(" "); //$NON-NLS-1$
		} 
		
		if (main.Bungee) {
			
			e.setJoinMessage(""); //$NON-NLS-1$

			p.setHealth(20);
			p.setFoodLevel(20);
			
			p.teleport(main.getLobby());
			p.getInventory().clear();
			
			// The display name must match "§6Challenger" exactly, the string
			// PlayerChallengeListener compares; the item goes in hotbar slot 4.
			ItemStack stack = StackManager.Stack("§6Challenger", Material.SHEARS, "" , 1 , (short) 0); //$NON-NLS-1$ $NON-NLS-1$
			
			p.getInventory().setItem(4, stack);
			
			p.getInventory().setArmorContents(null);
		}
			
	}
	
}
