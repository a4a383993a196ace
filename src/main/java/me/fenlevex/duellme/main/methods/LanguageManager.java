/*
 * Fills the shared language configuration with one of two fixed sets of fifteen messages, German
 * or English, and saves it to the language file. Both public methods hand their texts to setup,
 * which pairs them with KEYS by position, so the order of the arguments in each language must
 * follow the order of KEYS.
 */
package me.fenlevex.duellme.main.methods;

import static me.fenlevex.duellme.main.Duell.la;
import static me.fenlevex.duellme.main.Duell.lang;

import java.io.IOException;

/**
 * Writes every message key the plug-in reads into Language.yml. '&' stands for the colour prefix;
 * the Wins and Lose texts are labels that the number follows.
 */
public class LanguageManager {
	
	/**
	 * Order matters here: the nth key receives the nth text passed to setup, so a new key needs a
	 * text at the same position in both languages.
	 */
	private static final String[] KEYS = { "Arena.NotOnline", "Arena.send", "Arena.AlreadyInvited",
			"Arena.SendInvite", "Arena.ReceiveInvite", "Arena.ReceiveInvite2", "Arena.TitleHeader",
			"Arena.TitleFooter", "Arena.WonBroadcast", "Stats.ChallengedHeader", "Stats.ChallengedWins",
			"Stats.ChallengedLose", "Stats.ChallengerHeader", "Stats.ChallengerWins", "Stats.ChallengerLose" };
	
	public static void setupGerman() {
		setup("&eDuell &8> &cDieser Spieler ist nicht online.",
				"&eDuell &8> &aDas Duell beginnt!",
				"&eDuell &8> &cDu hast diesen Spieler bereits herausgefordert.",
				"&eDuell &8> &7Du hast &6%PLAYER% &7zum Duell herausgefordert.",
				"&eDuell &8> &6%PLAYER% &7hat dich zum Duell herausgefordert.",
				"&eDuell &8> &7Nimm an mit &e/duell %PLAYER% &7oder einem Rechtsklick mit dem &6Challenger&7.",
				"&6Duell",
				"&7Kämpft!",
				"&eDuell &8> &6%WINNER% &7hat das Duell gegen &6%LOSER% &7gewonnen.",
				"&eDuell &8> &7Statistik von &6%PLAYER%&7:",
				"&7Siege: &a",
				"&7Niederlagen: &c",
				"&eDuell &8> &7Statistik von &6%PLAYER%&7:",
				"&7Siege: &a",
				"&7Niederlagen: &c");
	}
	
	public static void setupEnglish() {
		setup("&eDuell &8> &cThis player is not online.",
				"&eDuell &8> &aThe duel begins!",
				"&eDuell &8> &cYou already challenged this player.",
				"&eDuell &8> &7You challenged &6%PLAYER% &7to a duel.",
				"&eDuell &8> &6%PLAYER% &7challenged you to a duel.",
				"&eDuell &8> &7Accept with &e/duell %PLAYER% &7or a right-click with the &6Challenger&7.",
				"&6Duell",
				"&7Fight!",
				"&eDuell &8> &6%WINNER% &7won the duel against &6%LOSER%&7.",
				"&eDuell &8> &7Stats of &6%PLAYER%&7:",
				"&7Wins: &a",
				"&7Losses: &c",
				"&eDuell &8> &7Stats of &6%PLAYER%&7:",
				"&7Wins: &a",
				"&7Losses: &c");
	}
	
	/**
	 * Fewer texts than keys throws ArrayIndexOutOfBoundsException; extra texts are ignored. Every
	 * key is overwritten, so switching language replaces each message rather than merging.
	 */
	private static void setup(String... texts) {
		for (int i = 0; i < KEYS.length; i++) {
			lang.set(KEYS[i], texts[i]);
		}
		try {
			// A failed save is only printed; the new texts still stay in lang in memory.
			lang.save(la);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
