/*
 * Runs a two-player duel plugin. Stats.yml, Language.yml and Equipment.yml are loaded into static
 * configurations when the class loads, and enabling the plugin registers the event listeners. The
 * commands /set, /challenger, /duell and /lang go through onCommand. A duel needs two /duell
 * calls: the first records a pending challenge in ChallengedPlayers, and the reverse call starts
 * the duel. Starting a duel saves both inventories, teleports the players to the spawns written by
 * setLocation, hides them from everyone else, and records each opponent in Data. The static maps
 * and files are shared state that other classes can reach without a plugin instance.
 */
package me.fenlevex.duellme.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import me.fenlevex.duellme.main.listeners.PlayerChallengeListener;
import me.fenlevex.duellme.main.listeners.PlayerDeathListener;
import me.fenlevex.duellme.main.listeners.PlayerJoinListener;
import me.fenlevex.duellme.main.listeners.PlayerQuitListener;
import me.fenlevex.duellme.main.listeners.PreventListener;
import me.fenlevex.duellme.main.methods.InventoryManager;
import me.fenlevex.duellme.main.methods.LanguageManager;
import me.fenlevex.duellme.main.methods.StackManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Duell extends JavaPlugin implements Listener {
	
	/**
	 * Paths are relative to the server's working directory, and loading happens once when the
	 * class is initialised, before onEnable runs.
	 */
	public static File Cache = new File("plugins/DuellMe", "Stats.yml");
	public static FileConfiguration Data = YamlConfiguration.loadConfiguration(Cache);
	public static File la = new File("plugins/DuellMe", "Language.yml");
	public static FileConfiguration lang = YamlConfiguration.loadConfiguration(la);
	public static File eq = new File("plugins/DuellMe", "Equipment.yml");
	public static FileConfiguration Stuff = YamlConfiguration.loadConfiguration(eq);
	
	/**
	 * Maps the name of the player who sent a challenge to the name of the player challenged, so
	 * each sender holds at most one pending challenge.
	 */
	public static HashMap<String, String> ChallengedPlayers = new HashMap<String, String>();
	public static ArrayList<Player> inArena = new ArrayList<>();
	
	/**
	 * Inventory and armour snapshots are keyed by player name and taken just before a duel
	 * replaces the items.
	 */
	public static HashMap<String, ItemStack[]> inventory = new HashMap<String, ItemStack[]>();
	public static HashMap<String, ItemStack[]> Armor = new HashMap<String, ItemStack[]>();
	
	/**
	 * Read once during construction of the plugin instance, before onEnable and loadConfig, so
	 * later edits to BungeeMode are not picked up by this field.
	 */
	public boolean Bungee = getConfig().getBoolean("BungeeMode");
	
	@Override
	public void onEnable(){
		
		// Defaults are prepared before the listeners are created and registered.
		loadConfig();
		
		getServer().getPluginManager().registerEvents(new PlayerChallengeListener(this), this);
		getServer().getPluginManager().registerEvents(new PlayerDeathListener(this), this);
		getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);
		getServer().getPluginManager().registerEvents(new PlayerQuitListener(this), this);
		getServer().getPluginManager().registerEvents(new PreventListener(this), this);
		
		// Writing a marker key and saving makes sure Stats.yml exists on disk after every enable.
		Data.set("File", true);
		try {
			Data.save(Cache);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDisable(){
		
	}
	
	public void loadConfig(){
		FileConfiguration cfg = getConfig();
		// This only sets the option; the defaults reach config.yml when saveConfig runs, for
		// example after /set.
		cfg.options().copyDefaults(true);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		// Only players can run these commands; any other sender, such as the console, gets the usage.
		if(!(sender instanceof Player)){
			return false;
		}
		Player p = (Player)sender;
		//set command
		if(cmd.getName().equalsIgnoreCase("set")){
			if(p.hasPermission("Duell.admin")){
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("1")){
						setLocation(1, p);
						//Duell1
					}
					else if(args[0].equalsIgnoreCase("2")){
						setLocation(2, p);
						//Duell2
					}
					else if(args[0].equalsIgnoreCase("Lobby")){
						// The lobby uses the same six-key layout as setLocation, and getLobby
						// reads it back.
						getConfig().set("Lobby" + ".world", p.getLocation().getWorld().getName());
						getConfig().set("Lobby" + ".x", p.getLocation().getX());
						getConfig().set("Lobby" + ".y", p.getLocation().getY());
						getConfig().set("Lobby" + ".z", p.getLocation().getZ());
						getConfig().set("Lobby" + ".yaw", p.getLocation().getYaw());
						getConfig().set("Lobby" + ".pitch", p.getLocation().getPitch());
						p.sendMessage("§eDuell §8> §7You set the spawn " + "§6Lobby");
						
						saveConfig();
					}
					else{
						p.sendMessage("§eDuell §8> §7Usage /set [1,2,Lobby]");
					}
				}
				else{
					p.sendMessage("§eDuell §8> §7Usage /set [1,2,Lobby]");
				}
			}
			else{
				p.sendMessage("§eDuell §8> §cYou dont have permission.");
			}
		}
		//challenger command
		else if(cmd.getName().equalsIgnoreCase("challenger")){
			// Replaces whatever the player holds, and needs no permission.
			final ItemStack stack = StackManager.Stack("§6Challenger", Material.SHEARS, "", 1, (short) 0);
			p.setItemInHand(stack);
		}
		//duell command
		else if(cmd.getName().equalsIgnoreCase("duell")){
			if(args.length == 1){
				Player target = Bukkit.getPlayer(args[0]);
				
				if(target == null){
					// Language strings use & for colour codes, which are turned into the § form
					// the client renders.
					String notOnline = lang.getString("Arena.NotOnline").replace("&", "§");
					p.sendMessage(notOnline);
					return true;
				}
				// Challenging yourself is rejected with the usage line.
				if(target == p){
					p.sendMessage("§eDuell §8> §7Usage /duell <Player>");
					return true;
				}
				
				final Player challenger = p;
				final Player challenged = target;
				
				final String send = lang.getString("Arena.send").replace("&", "§");
				final String alreadyInvited = lang.getString("Arena.AlreadyInvited").replace("&", "§");
				// %PLAYER% is swapped for the other player's name, so each side sees who the
				// message is about.
				String receiveInvite = lang.getString("Arena.ReceiveInvite").replace("&", "§"); receiveInvite = receiveInvite.replace("%PLAYER%", challenger.getName());
				String receiveInvite2 = lang.getString("Arena.ReceiveInvite2").replace("&", "§"); receiveInvite2 = receiveInvite2.replace("%PLAYER%", challenger.getName());
				String sendInvite = lang.getString("Arena.SendInvite").replace("&", "§"); sendInvite = sendInvite.replace("%PLAYER%", challenged.getName());
				
				String Header = lang.getString("Arena.TitleHeader").replace("&", "§");
				String Footer = lang.getString("Arena.TitleFooter").replace("&", "§");
				
				// The duel starts when the target already challenged the sender. Example: A runs
				// /duell B and the map holds A→B; B then runs /duell A, so challenger is B and
				// challenged is A, the entry for A names B, and the duel begins with B as
				// challenger.
				if(ChallengedPlayers.containsKey(challenged.getName()) && ChallengedPlayers.get(challenged.getName()).equals(challenger.getName())){
					challenger.sendMessage(send);
					challenged.sendMessage(send);
					
					// Snapshots are taken before the teleport and before addVSInventory changes
					// the inventories, so the pre-duel items are kept.
					inventory.put(challenger.getName(), challenger.getInventory().getContents());
					inventory.put(challenged.getName(), challenged.getInventory().getContents());
					
					Armor.put(challenger.getName(), challenger.getInventory().getArmorContents());
					Armor.put(challenged.getName(), challenged.getInventory().getArmorContents());
					
					// The player who accepts goes to spawn 1, and the player who sent the original
					// challenge goes to spawn 2.
					challenger.teleport(get1());
					challenged.teleport(get2());
					
					// For each online player, both duelists are hidden from that player and that
					// player is hidden from both duelists. Each duelist then shows the other
					// again, so when the loop reaches the opponent, the hide is undone in the same
					// pass.
					for(Player all : Bukkit.getOnlinePlayers()){
						all.hidePlayer(challenger);
						all.hidePlayer(challenged);
						
						challenged.hidePlayer(all);
						
						challenged.showPlayer(challenger);
						challenger.hidePlayer(all);
						challenger.showPlayer(challenged);
						
						challenger.sendTitle(Header, Footer);
						challenged.sendTitle(Header, Footer);
						
						challenger.setHealth(20);
						challenger.setFoodLevel(20);
						
						challenged.setHealth(20);
						challenged.setFoodLevel(20);
					}
					
					inArena.add(challenger);
					inArena.add(challenged);
					
					// The quit handler reads currentGame to name the winner.
					Data.set(challenged.getName() + ".currentGame", challenger.getName());
					Data.set(challenger.getName() + ".currentGame", challenged.getName());
					// Saved straight away so the opponent names are on disk while the duel runs.
					try {
						Data.save(Cache);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					InventoryManager.addVSInventory(challenger);
					InventoryManager.addVSInventory(challenged);
					
					
					
					// The pending entry is keyed by the original sender, who is challenged in this
					// branch, so this clears the challenge that was just accepted.
					ChallengedPlayers.remove(challenged.getName());
					return true;
				}
				
				// Sending the same challenge again only gives a reminder and adds no entry.
				if(ChallengedPlayers.containsKey(challenger.getName()) && ChallengedPlayers.get(challenger.getName()).equals(challenged.getName())){
					challenger.sendMessage(alreadyInvited);
					return true;
				}

				// put replaces any earlier pending challenge from this sender to a different
				// player.
				ChallengedPlayers.put(challenger.getName(), challenged.getName());
				
				challenger.sendMessage(sendInvite);
				challenged.sendMessage(receiveInvite);
				challenged.sendMessage(receiveInvite2);
			}
			else{
				p.sendMessage("§eDuell §8> §7Usage /duell <Player>");
			}
		}
		//language command
		else if(cmd.getName().equalsIgnoreCase("lang")){
			if(p.hasPermission("Duell.admin")){
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("ger")){
						LanguageManager.setupGerman();
						// 121 empty lines (0 to 120 inclusive) push older chat out of view before
						// the confirmation.
						for(int i = 0; i <= 120; i++){
		                    p.sendMessage("");
		                }
						p.sendMessage("§eDuell §8> §7Ausgewählte Sprache: §aDeutsch");
						p.sendMessage("");
						
						// Only Lobby.x is checked. If it is missing, a reminder to run /set is
						// shown after a 30-tick delay, which is about 1.5 seconds at the normal 20
						// ticks per second.
						if(getConfig().contains("Lobby" + ".x") == false){
							BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
							scheduler.scheduleSyncDelayedTask(this, new Runnable(){
								@Override
								public void run(){
									for(int i = 0; i <= 120; i++){
							            p.sendMessage("");
						            }
							        p.sendMessage("§eDuell §8> §cBitte setze alle Spawnpunkte " + "§e/set");
							        p.sendMessage("");
								}
							}, 30);
						}
						// This branch returns early; every other branch reaches the final return.
						return true;
					}
					else if(args[0].equalsIgnoreCase("en")){
						LanguageManager.setupEnglish();
						for(int i = 0; i <= 120; i++){
		                    p.sendMessage("");
		                }
						p.sendMessage("§eDuell §8> §7Choosen language: §aEnglish");
						p.sendMessage("");
						
						if(getConfig().contains("Lobby" + ".x") == false){
							BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
							scheduler.scheduleSyncDelayedTask(this, new Runnable(){
								@Override
								public void run(){
									for(int i = 0; i <= 120; i++){
							            p.sendMessage("");
						            }
							        p.sendMessage("§eDuell §8> §cPlease set all locations " + "§e/set");
							        p.sendMessage("");
								}
							}, 30);
						}
						return true;
					}
					else{
						p.sendMessage("§eDuell §8> §7Usage /lang [GER , EN]");
					}
				}
				else{
					p.sendMessage("§eDuell §8> §7Usage /lang [GER , EN]");
				}
			}
			else{
				p.sendMessage("§eDuell §8> §cYou dont have permission.");
			}
		}
		
		// Returning true stops Bukkit from printing the command's usage text, which only happens
		// for non-player senders.
		return true;
	}
	
	/**
	 * Builds spawn 1 from the Duell1 keys written by setLocation(1, …); a missing coordinate key
	 * reads as 0.
	 */
	public Location get1(){
		String world = getConfig().getString("Duell1" + ".world");
		double x = getConfig().getDouble("Duell1" + ".x");
		double y = getConfig().getDouble("Duell1" + ".y");
		double z = getConfig().getDouble("Duell1" + ".z");
		// YAML keeps yaw and pitch as doubles, so they are narrowed back to float for Location.
		float yaw = (float) getConfig().getDouble("Duell1" + ".yaw");
		float pitch = (float) getConfig().getDouble("Duell1" + ".pitch");
		
		return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
	}
	
	/**
	 * Same layout as get1, using the Duell2 keys.
	 */
	public Location get2(){
		String world = getConfig().getString("Duell2" + ".world");
		double x = getConfig().getDouble("Duell2" + ".x");
		double y = getConfig().getDouble("Duell2" + ".y");
		double z = getConfig().getDouble("Duell2" + ".z");
		float yaw = (float) getConfig().getDouble("Duell2" + ".yaw");
		float pitch = (float) getConfig().getDouble("Duell2" + ".pitch");
		
		return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
	}
	
	/**
	 * Reads the Lobby keys written by /set Lobby.
	 */
	public Location getLobby(){
		String world = getConfig().getString("Lobby" + ".world");
		double x = getConfig().getDouble("Lobby" + ".x");
		double y = getConfig().getDouble("Lobby" + ".y");
		double z = getConfig().getDouble("Lobby" + ".z");
		float yaw = (float) getConfig().getDouble("Lobby" + ".yaw");
		float pitch = (float) getConfig().getDouble("Lobby" + ".pitch");
		
		return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
	}
	
	/**
	 * spawn is 1 or 2 and forms the keys Duell1 or Duell2 that get1 and get2 read.
	 */
	public void setLocation(int spawn, Player p){
		// Stores the player's current location under Duell1 or Duell2 and saves the config at
		// once, so the spawn survives a restart.
		getConfig().set("Duell" + spawn + ".world", p.getLocation().getWorld().getName());
		getConfig().set("Duell" + spawn + ".x", p.getLocation().getX());
		getConfig().set("Duell" + spawn + ".y", p.getLocation().getY());
		getConfig().set("Duell" + spawn + ".z", p.getLocation().getZ());
		getConfig().set("Duell" + spawn + ".yaw", p.getLocation().getYaw());
		getConfig().set("Duell" + spawn + ".pitch", p.getLocation().getPitch());
		
		saveConfig();
		
		p.sendMessage("§eDuell §8> §7You set the spawn " + "§6" + spawn);
	}
}
