/*
 * Turns a right-click on another player into a duel invitation, or into the start of a duel when
 * the clicked player had already invited the clicker. Either player must hold shears named
 * "§6Challenger". Pending invitations sit in the shared ChallengedPlayers map, keyed by the
 * inviter's name with the invitee's name as value. Starting a duel snapshots both players'
 * inventories and armor into the shared inventory and Armor maps, writes each opponent's name
 * under "<name>.currentGame" in Data, and adds both players to inArena. PlayerDeathListener and
 * PlayerQuitListener read that state later to end the duel and give items back.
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
import me.fenlevex.duellme.main.methods.InventoryManager;
import me.fenlevex.duellme.main.methods.StatsManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class PlayerChallengeListener implements Listener {
	
	/**
	 * Static, so every constructor call overwrites it and the last instance wins; the handler uses
	 * it for the two arena spawn points.
	 */
	public static Duell main;
	
	public PlayerChallengeListener(Duell main) {
		this.main = main;
	}
	
	
	@EventHandler
	public void onClick(PlayerInteractEntityEvent e) {
		
		// Templates are read from lang on each click, so the current contents are used, and "&"
		// color codes become section-sign codes.
		String send = lang.getString("Arena.send").replace("&", "§"); //$NON-NLS-1$ $NON-NLS-1$
		String alreadyInvited = lang.getString("Arena.AlreadyInvited").replace("&", "§"); //$NON-NLS-1$ $NON-NLS-1$
		
		if (e.getRightClicked() instanceof Player) {
			
				Player challenger = e.getPlayer();
				Player challenged = (Player) e.getRightClicked();
				String receiveInvite = lang.getString("Arena.ReceiveInvite").replace("&", "§"); //$NON-NLS-1$ $NON-NLS-1$
				receiveInvite = receiveInvite.replace("%PLAYER%", challenger.getName()); //$NON-NLS-1$
				String sendInvite = lang.getString("Arena.SendInvite").replace("&", "§"); //$NON-NLS-1$ $NON-NLS-1$
				sendInvite = sendInvite.replace("%PLAYER%", challenged.getName()); //$NON-NLS-1$

				String Header = lang.getString("Arena.TitleHeader").replace("&", "§");
				String Footer = lang.getString("Arena.TitleFooter").replace("&", "§");
				
				String receiveInvite2 = lang.getString("Arena.ReceiveInvite2").replace("&", "§"); //$NON-NLS-1$ $NON-NLS-1$
				receiveInvite2 = receiveInvite2.replace("%PLAYER%", challenger.getName()); //$NON-NLS-1$
				
				// Passes if either the clicker or the clicked player holds shears; the name check
				// below then confirms the item.
				if (challenger.getItemInHand().getType() == Material.SHEARS || challenged.getItemInHand().getType() == Material.SHEARS) {
					
					// && binds tighter than ||, so each side pairs its own hasItemMeta with its
					// own name check, and a nameless item on one side does not block the other.
					if (challenger.getItemInHand().hasItemMeta() && "§6Challenger".equals(challenger.getItemInHand().getItemMeta().getDisplayName()) || challenged.getItemInHand().hasItemMeta() && "§6Challenger".equals(challenged.getItemInHand().getItemMeta().getDisplayName())) { //$NON-NLS-1$ $NON-NLS-1$
							
						// Accepting an invite: if A clicked B earlier, the map holds A->B; when B
						// then clicks A, challenger is B and challenged is A, get("A") equals "B",
						// and the duel starts.
						if (Duell.ChallengedPlayers.containsKey(challenged.getName()) && Duell.ChallengedPlayers.get(challenged.getName()).equals (challenger.getName())) {
							
							challenger.sendMessage(send);
							challenged.sendMessage(send);
	
							// Snapshots are taken before the teleport and before addVSInventory
							// replaces the items, so the death and quit listeners can restore what
							// the players carried.
							inventory.put(challenger.getName(), challenger.getInventory().getContents());
							inventory.put(challenged.getName(), challenged.getInventory().getContents());
							
							Armor.put(challenger.getName(), challenger.getInventory().getArmorContents());
							Armor.put(challenged.getName(), challenged.getInventory().getArmorContents());
							
							// The clicker always goes to the first spawn point and the earlier
							// inviter to the second.
							challenger.teleport(main.get1());
							challenged.teleport(main.get2());
							
							// Each header names the opponent and goes to the other player with
							// that opponent's wins and losses, so each duelist sees the record of
							// the player they face.
							String StatsHeader1 = lang.getString("Stats.ChallengedHeader").replace("&", "§");
							StatsHeader1 = StatsHeader1.replace("%PLAYER%", challenger.getName());
							String StatsWins1 = lang.getString("Stats.ChallengedWins").replace("&", "§");
							String StatsLose1 = lang.getString("Stats.ChallengedLose").replace("&", "§");
								
							String StatsHeader2 = lang.getString("Stats.ChallengerHeader").replace("&", "§");
							StatsHeader2 = StatsHeader2.replace("%PLAYER%", challenged.getName());
							String StatsWins2 = lang.getString("Stats.ChallengerWins").replace("&", "§");
							String StatsLose2 = lang.getString("Stats.ChallengerLose").replace("&", "§");
							
							challenged.sendMessage(StatsHeader1);
							challenged.sendMessage(StatsWins1 + StatsManager.getWins(challenger));
							challenged.sendMessage(StatsLose1 + StatsManager.getLose(challenger));
							
							challenger.sendMessage(StatsHeader2);
							challenger.sendMessage(StatsWins2 + StatsManager.getWins(challenged));
							challenger.sendMessage(StatsLose2 + StatsManager.getLose(challenged));
							
							// Each player's currentGame names the opponent, which
							// PlayerQuitListener uses to name the winner. If saving fails, only a
							// stack trace is printed and the in-memory values stay set.
							Data.set(challenged.getName() + ".currentGame", challenger.getName()); //$NON-NLS-1$
							Data.set(challenger.getName() + ".currentGame", challenged.getName()); //$NON-NLS-1$
							
							try {
								Data.save(Cache);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							
							// Both duelists are hidden from everyone, and each duelist hides every
							// player. Because the loop also reaches the duelists themselves, the
							// showPlayer calls keep them visible to each other.
							for (Player all : Bukkit.getOnlinePlayers()) {
								all.hidePlayer(challenger);
								all.hidePlayer(challenged);
								
								challenged.hidePlayer(all);
								challenged.showPlayer(challenger);
								
								challenger.hidePlayer(all);
								challenger.showPlayer(challenged);
								
								// Inside the loop, so the title and the health and food reset
								// repeat once per online player.
								challenger.sendTitle(Header, Footer);
								challenged.sendTitle(Header, Footer);
								
								challenger.setHealth(20);
								challenger.setFoodLevel(20);
								
								challenged.setHealth(20);
								challenged.setFoodLevel(20);
							}
							
							inArena.add(challenger);
							inArena.add(challenged);
							
							InventoryManager.addVSInventory(challenger);
							InventoryManager.addVSInventory(challenged);
							
							// Removes only the accepted invitation, which is keyed by the original
							// inviter.
							ChallengedPlayers.remove(challenged.getName());
							
						}else if (ChallengedPlayers.containsKey(challenger.getName()) && ChallengedPlayers.get(challenger.getName()).equals(challenged.getName())){
							
							// The clicker already has a pending invite to this same player, so
							// nothing is recorded again.
							challenger.sendMessage(alreadyInvited);
							
						}else {
								
							// put replaces any earlier invite from this challenger, so each player
							// holds at most one outgoing invitation.
							ChallengedPlayers.put(challenger.getName(), challenged.getName());
							challenger.sendMessage(sendInvite);
							challenged.sendMessage(receiveInvite);
							challenged.sendMessage(receiveInvite2);
					
						} 
					}
					
				} 
			
		} 
	}

}
