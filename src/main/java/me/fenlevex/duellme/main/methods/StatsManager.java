package me.fenlevex.duellme.main.methods;

import static me.fenlevex.duellme.main.Duell.Cache;
import static me.fenlevex.duellme.main.Duell.Data;

import java.io.IOException;

import org.bukkit.entity.Player;

/**
 * Wins and losses are kept in Stats.yml under the player's name, beside NAME.currentGame. A
 * player with no record has 0.
 */
public class StatsManager {
	
	public static int getWins(Player p) {
		return Data.getInt(p.getName() + ".Wins");
	}
	
	public static int getLose(Player p) {
		return Data.getInt(p.getName() + ".Lose");
	}
	
	public static void addWin(Player p, int amount) {
		save(p.getName() + ".Wins", getWins(p) + amount);
	}
	
	public static void addLose(Player p, int amount) {
		save(p.getName() + ".Lose", getLose(p) + amount);
	}
	
	private static void save(String path, int value) {
		Data.set(path, value);
		try {
			Data.save(Cache);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
