/*
 * Drives the plug-in's listeners through console lines: right-clicks with the Challenger, hits
 * that kill, quits, joins, respawns and item drops, with and without BungeeMode. Each test then
 * checks messages, held items, positions, visibility, health and Stats.yml.
 */
package me.fenlevex.duellme.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Objects;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ListenersTest extends PluginTest {
	/**
	 * held() gives material plus display name, and the display name keeps its § colour code.
	 */
	static final String CHALLENGER = "SHEARS §6Challenger";

	@Test
	void rightClickWithTheChallengerInvitesAndAccepts() throws Exception {
		ready();
		// Alice clicks Bob twice, so the second click reaches the already-challenged check.
		run("Bob /challenger", "Alice click Bob", "Alice click Bob");
		assertTrue(received("Alice").contains("You challenged Bob to a duel.\nDuell > You already challenged this player."));
		assertTrue(received("Bob").contains("Alice challenged you to a duel.\nDuell > Accept with /duell Alice"));

		// Bob clicking back accepts: each side sees the other's stats, 0 wins and 0 losses, before
		// the title, and Stats.yml records Bob as Alice's currentGame.
		run("Bob click Alice");
		assertTrue(received("Alice").contains("Stats of Bob:\nWins: 0\nLosses: 0\ntitle: Duell / Fight!"));
		assertTrue(received("Bob").contains("Stats of Alice:\nWins: 0\nLosses: 0\ntitle: Duell / Fight!"));
		assertEquals("Bob", file("Stats.yml").getString("Alice.currentGame"));
		assertEquals(10, player("Bob").getLocation().getX());
	}

	@Test
	void aKillEndsTheDuel() throws Exception {
		ready();
		// A hit of 20 takes Alice from full health 20 to 0, which kills her and ends the duel.
		run("join Carol", "Alice /challenger", "Bob /challenger", "Alice /duell Bob", "Bob /duell Alice", "Bob hit Alice 20");
		Player alice = player("Alice"), bob = player("Bob"), carol = player("Carol");
		assertTrue(received("Carol").endsWith("Duell > Bob won the duel against Alice."));
		// The winner gets the Challenger back with no helmet, goes to the lobby at z 100 and is
		// visible to Carol again; Bob gets 1 win and Alice 1 loss.
		assertEquals(CHALLENGER, held("Bob"));
		assertNull(bob.getInventory().getArmorContents()[3]);
		assertEquals(100, bob.getLocation().getZ());
		assertEquals(1, file("Stats.yml").getInt("Bob.Wins"));
		assertEquals(1, file("Stats.yml").getInt("Alice.Lose"));
		assertTrue(carol.canSee(bob) && bob.canSee(carol));

		// The loser gets the same lobby, item and visibility only when she respawns.
		run("Alice respawn");
		assertEquals(100, alice.getLocation().getZ());
		assertEquals(CHALLENGER, held("Alice"));
		assertTrue(carol.canSee(alice) && alice.canSee(carol));
	}

	@Test
	void quittingMidDuelMakesTheOpponentWin() throws Exception {
		// One round per way of accepting; ready() starts a new server each round, so the old one
		// is stopped at the end of the loop.
		for (String accept : new String[] { "Bob /duell Alice", "Bob click Alice" }) {
			ready();
			run("Alice /challenger", "Bob /challenger", "Alice /duell Bob", accept, "quit Alice");
			assertTrue(received("Bob").endsWith("Duell > Bob won the duel against Alice."), accept);
			assertEquals(CHALLENGER, held("Bob"), accept);
			assertEquals(100, player("Bob").getLocation().getZ(), accept);
			assertFalse(file("Stats.yml").contains("Bob.currentGame"), accept);
			server.stop();
		}
		ready();
		// An invitation from Alice does not survive her quitting: Bob's /duell Alice afterwards
		// sends a new invite instead of accepting.
		run("Alice /duell Bob", "quit Alice", "join Alice", "Bob /duell Alice");
		assertTrue(received("Bob").contains("You challenged Alice to a duel."));
		// Alice quits while dead after losing, and after rejoining she still holds the Challenger.
		run("Alice /challenger", "Alice /duell Bob", "Bob hit Alice 20", "quit Alice", "join Alice");
		assertEquals(CHALLENGER, held("Alice"));
	}

	@Test
	void joinAsksForALanguageUntilOneIsChosen() throws Exception {
		start();
		run("join Alice", "op Alice", "Alice /lang en", "join Bob");
		// Until a language is chosen, a join shows two blank lines and the prompt instead of the
		// join message; Bob, joining after /lang en, gets the normal one.
		assertTrue(received("Alice").startsWith("\n\n") && received("Alice").contains("Duell > Please choose a language"));
		assertFalse(received("Alice").contains("Alice joined the game"));
		assertEquals("Bob joined the game", received("Bob"));
	}

	@Test
	void bungeeModeSendsJoiningPlayersToTheLobbyWithTheChallenger() throws Exception {
		ready("BungeeMode: true");
		// Two /challenger uses before the rejoin leave nothing extra: after the join only one item
		// remains, the Challenger in slot 4, and Alice sees no join or quit message.
		run("Bob /challenger", "Bob slot 1", "Bob /challenger", "quit Bob", "join Bob");
		ItemStack[] contents = player("Bob").getInventory().getContents();
		assertEquals(100, player("Bob").getLocation().getZ());
		assertEquals("§6Challenger", contents[4].getItemMeta().getDisplayName());
		assertEquals(1, Arrays.stream(contents).filter(Objects::nonNull).count());
		assertFalse(received("Alice").contains("Bob joined") || received("Alice").contains("Bob left"));
	}

	@Test
	void dropsAreKeptInDuels() throws Exception {
		ready();
		// Outside a duel and without BungeeMode the drop goes through, leaving AIR in hand.
		run("Alice /challenger", "Alice drop");
		assertEquals("AIR", held("Alice"));
		run("Alice /duell Bob", "Bob /duell Alice", "Alice drop");
		assertEquals("IRON_SWORD", held("Alice"));
	}

	@Test
	void bungeeModeKeepsTheLobbySafe() throws Exception {
		ready("BungeeMode: true");
		// In BungeeMode Carol's 5 damage and her drop are both cancelled outside a duel; slot 4 is
		// where the join put the Challenger.
		run("join Carol", "Alice hit Carol 5", "Carol slot 4", "Carol drop");
		assertEquals(20, player("Carol").getHealth());
		assertEquals(CHALLENGER, held("Carol"));
		// Inside a duel the same hit counts: Bob goes from 20 to 15.
		run("Alice /duell Bob", "Bob /duell Alice", "Alice hit Bob 5");
		assertEquals(15, player("Bob").getHealth());
	}
}
