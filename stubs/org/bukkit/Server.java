// Stand-in for a Bukkit server (stubs/, not part of the plug-in); Minecraft itself is not rebuilt.
package org.bukkit;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plug-in that plugin.yml on the classpath names, enables it, and plays console lines: players joining,
 * typing commands, moving, clicking and hitting each other, and time passing. What a player receives prints as
 * "[NAME] text", with colour codes stripped.
 */
public class Server {
	final Map<String, Player> players = new LinkedHashMap<>();
	final World world = new World("world");
	/** plugin.yml */
	public final Map<String, Object> description;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			try {
				server.line(line);
			} catch (RuntimeException e) {
				System.out.println("Cannot do \"" + line + "\": " + e);
			}
		}
		server.stop();
	}

	public Server() throws ReflectiveOperationException {
		// Each new Server replaces the previous one, unlike Bukkit.setServer, which refuses a
		// second server.
		Bukkit.server = this;
		ClassLoader parent = Server.class.getClassLoader();
		description = new Yaml().load(parent.getResourceAsStream("plugin.yml"));
		String main = (String) description.get("main");
		Class<?> type = new PluginClassLoader(parent, main.substring(0, main.lastIndexOf('.') + 1)).loadClass(main);
		plugin = (JavaPlugin) type.getDeclaredConstructor().newInstance();
		// Only onEnable is called, with no onLoad before it as a Bukkit server would call.
		plugin.onEnable();
		System.out.println("Enabled " + description.get("name") + " " + description.get("version"));
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public BukkitScheduler getScheduler() { return scheduler; }

	/** Runs the tasks still waiting and disables the plug-in. */
	public void stop() {
		// Waiting tasks run before onDisable; a Bukkit server cancels a disabled plug-in's tasks
		// without running them.
		scheduler.runAll();
		plugin.onDisable();
		System.out.println("Disabled " + description.get("name"));
	}

	public static String strip(String text) { return text.replaceAll("§.", ""); }

	/** Plays one console line; see the README for the lines. */
	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		if (words.length < 2) return;
		switch (words[0]) {
		case "join": join(known(words[1])); return;
		case "quit": quit(online(words[1])); return;
		case "op": known(words[1]).setOp(true); return;
		case "wait": scheduler.tick(Long.parseLong(words[1])); return;
		case "info": info(online(words[1])); return;
		}
		Player player = online(words[0]);
		if (words[1].startsWith("/")) {
			command(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			return;
		}
		switch (words[1]) {
		case "at":
			player.teleport(new Location(Bukkit.getWorld(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0));
			break;
		case "slot": player.getInventory().setHeldItemSlot(Integer.parseInt(words[2])); break;
		case "click": pluginManager.callEvent(new PlayerInteractEntityEvent(player, online(words[2]))); break;
		case "hit": hit(player, online(words[2]), Double.parseDouble(words[3])); break;
		case "respawn": respawn(player); break;
		case "drop": drop(player); break;
		default: throw new IllegalArgumentException("unknown line");
		}
	}

	private Player known(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name, world.getSpawnLocation()));
	}

	private Player online(String name) {
		Player player = Bukkit.getPlayer(name);
		if (player == null) throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	private static void announce(String message) {
		if (message != null && !message.isEmpty()) Bukkit.broadcastMessage(message);
	}

	private void join(Player player) {
		player.setOnline(true);
		PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + player.getName() + " joined the game");
		pluginManager.callEvent(event);
		announce(event.getJoinMessage());
	}

	private void quit(Player player) {
		PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game");
		pluginManager.callEvent(event);
		player.setOnline(false);
		announce(event.getQuitMessage());
	}

	/** plugin.yml's commands go to the plug-in; a false result sends the command's usage. */
	@SuppressWarnings("unchecked")
	private void command(Player player, String label, String[] args) {
		Map<String, Object> spec = ((Map<String, Map<String, Object>>) description.get("commands")).get(label.toLowerCase());
		if (spec == null) {
			player.sendMessage("Unknown command.");
			return;
		}
		String usage = String.valueOf(spec.get("usage")).replace("<command>", label);
		try {
			if (!plugin.onCommand(player, new Command(label.toLowerCase()), label, args)) player.sendMessage(usage);
		} catch (RuntimeException e) {
			e.printStackTrace();
			player.sendMessage("§cAn internal error occurred while attempting to perform this command");
		}
	}

	/** Damage that no listener cancels lowers the health; at 0 the player dies with the damager as killer. */
	private void hit(Player damager, Player target, double damage) {
		// The event carries no amount or cause, so a listener can cancel the hit but not change
		// the damage, unlike Bukkit's EntityDamageEvent with its setDamage.
		EntityDamageEvent event = new EntityDamageEvent(target);
		pluginManager.callEvent(event);
		if (event.isCancelled()) return;
		target.setHealth(Math.max(0, target.getHealth() - damage));
		if (target.getHealth() > 0) return;
		target.setKiller(damager);
		PlayerInventory inventory = target.getInventory();
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack item : inventory.getContents()) if (item != null) drops.add(item);
		for (ItemStack item : inventory.getArmorContents()) if (item != null) drops.add(item);
		PlayerDeathEvent death = new PlayerDeathEvent(target, drops, target.getName() + " was slain by " + damager.getName());
		pluginManager.callEvent(death);
		announce(death.getDeathMessage());
		// Drops are only printed, never placed in the world as Bukkit would; removing items from
		// the drops list changes only this printout.
		if (!drops.isEmpty()) System.out.println(target.getName() + " dropped " + drops);
		inventory.clear();
		inventory.setArmorContents(null);
	}

	private void respawn(Player player) {
		PlayerRespawnEvent event = new PlayerRespawnEvent(player, world.getSpawnLocation());
		pluginManager.callEvent(event);
		player.teleport(event.getRespawnLocation());
		player.setHealth(20);
		player.setFoodLevel(20);
		player.setKiller(null);
	}

	private void drop(Player player) {
		PlayerDropItemEvent event = new PlayerDropItemEvent(player);
		pluginManager.callEvent(event);
		// The held item just vanishes, where Bukkit would drop it into the world as an item
		// entity.
		if (!event.isCancelled()) player.setItemInHand(null);
	}

	private void info(Player player) {
		PlayerInventory inventory = player.getInventory();
		System.out.println(strip(player.getName() + " at " + player.getLocation() + ", health " + player.getHealth()
				+ ", food " + player.getFoodLevel() + ", slot " + inventory.getHeldItemSlot() + " holding "
				+ player.getItemInHand() + "\n  inventory " + slots(inventory.getContents()) + ", armour "
				+ slots(inventory.getArmorContents()) + ", cannot see " + player.getHiddenPlayers()));
	}

	private static String slots(ItemStack[] items) {
		Map<Integer, ItemStack> filled = new LinkedHashMap<>();
		for (int i = 0; i < items.length; i++) if (items[i] != null) filled.put(i, items[i]);
		return filled.toString();
	}

	/** Gives the plug-in its own classes on each start, as a server gives each plug-in its own class loader. */
	private static class PluginClassLoader extends ClassLoader {
		private final String pluginPackage;

		PluginClassLoader(ClassLoader parent, String pluginPackage) {
			super(parent);
			this.pluginPackage = pluginPackage;
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (!name.startsWith(pluginPackage)) return super.loadClass(name, resolve);
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded != null) return loaded;
				try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
					if (in == null) throw new ClassNotFoundException(name);
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
					return defineClass(name, bytes.toByteArray(), 0, bytes.size());
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		}
	}
}
