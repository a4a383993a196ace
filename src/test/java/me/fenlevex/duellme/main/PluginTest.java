package me.fenlevex.duellme.main;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;

/** Runs the plug-in in the stand-in server, in a fresh plugins/ folder, through console lines. */
abstract class PluginTest {
	Server server;

	/** Empties plugins/, writes the lines of a config.yml if given, and starts the server. */
	void start(String... config) throws Exception {
		delete(new File("plugins"));
		if (config.length > 0) write("config.yml", config);
		server = new Server();
	}

	/** Alice (op) and Bob online, English chosen, spawn 1 at x 10, spawn 2 at x -10, the lobby at z 100. */
	void ready(String... config) throws Exception {
		start(config);
		run("op Alice", "join Alice", "join Bob", "Alice /lang en", "Alice at world 10 64 0", "Alice /set 1",
				"Alice at world -10 64 0", "Alice /set 2", "Alice at world 0 70 100", "Alice /set Lobby");
		player("Alice").received.clear();
		player("Bob").received.clear();
	}

	/** Stops the server and starts it again on the same files. */
	void restart() throws Exception {
		server.stop();
		server = new Server();
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	void run(String... lines) {
		for (String line : lines) server.line(line);
	}

	static Player player(String name) {
		return Bukkit.getPlayer(name);
	}

	/** The held item's material and display name. */
	static String held(String name) {
		ItemStack item = player(name).getItemInHand();
		return item.getType() + (item.hasItemMeta() ? " " + item.getItemMeta().getDisplayName() : "");
	}

	/** What the player received, colour codes stripped, a line each. */
	static String received(String name) {
		return Server.strip(String.join("\n", player(name).received));
	}

	static FileConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File("plugins/DuellMe", name));
	}

	static void write(String name, String... lines) throws IOException {
		File file = new File("plugins/DuellMe", name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) for (File child : children) delete(child);
		file.delete();
	}
}
