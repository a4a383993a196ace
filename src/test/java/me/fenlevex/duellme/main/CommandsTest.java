/*
 * Checks /set, /challenger, /lang and /duell by playing console lines on a fresh server and then
 * reading what each player received, where they stand, what they hold and the YAML files the
 * plug-in wrote. Non-op players are expected to be refused /set and /lang.
 */
package me.fenlevex.duellme.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandsTest extends PluginTest {

	@Test
	void enableWritesStats() throws Exception {
		start();
		// Enabling the plug-in alone, before anyone joins, must already write File: true into
		// Stats.yml.
		assertTrue(file("Stats.yml").getBoolean("File"));
	}

	@Test
	void setSavesSpawnsForAdminsOnly() throws Exception {
		ready();
		// ready() stood Alice at x -10 for /set 2, so this value shows the command saved her
		// position.
		assertEquals(-10, file("config.yml").getDouble("Duell2.x"));
		assertEquals("world", file("config.yml").getString("Lobby.world"));
		// /set 3 and a bare /set each give the usage line; Bob is not op, so his /set 1 is refused
		// and spawn 1 keeps Alice's x 10.
		run("Alice /set 3", "Alice /set", "Bob at world 5 64 5", "Bob /set 1");
		assertEquals("Duell > Usage /set [1,2,Lobby]\nDuell > Usage /set [1,2,Lobby]", received("Alice"));
		assertTrue(received("Bob").equals("Duell > You dont have permission."));
		assertEquals(10, file("config.yml").getDouble("Duell1.x"));
	}

	@Test
	void challengerGivesTheShears() throws Exception {
		ready();
		run("Bob /challenger");
		assertEquals(Material.SHEARS, player("Bob").getItemInHand().getType());
		assertEquals("§6Challenger", player("Bob").getItemInHand().getItemMeta().getDisplayName());
	}

	@Test
	void langWritesTheLanguageAndRemindsOfTheSpawns() throws Exception {
		start();
		// After 29 ticks only the language confirmation has arrived; the reminder comes with the
		// 30th tick.
		run("op Alice", "join Alice", "join Bob", "Alice /lang en", "wait 29");
		assertEquals("&eDuell &8> &aThe duel begins!", file("Language.yml").getString("Arena.send"));
		assertTrue(received("Alice").endsWith("Duell > Choosen language: English\n"));
		run("wait 1");
		assertTrue(received("Alice").endsWith("Duell > Please set all locations /set\n"));

		run("Alice /set Lobby", "Alice /lang ger", "wait 30", "Alice /lang fr", "Bob /lang en");
		assertTrue(received("Alice").endsWith("Duell > Ausgewählte Sprache: Deutsch\n\nDuell > Usage /lang [GER , EN]"));
		assertTrue(received("Bob").endsWith("Duell > You dont have permission."));
	}

	@Test
	void duellInvitesAndAcceptsOnlineTargets() throws Exception {
		ready();
		// Carol's hit of 5 takes Alice from 20 to 15 before the duel; the later check for 20 shows
		// accepting restores health. The repeated /duell Bob reaches the already-challenged check.
		run("join Carol", "Alice /challenger", "Carol hit Alice 5", "Alice /duell Bob", "Alice /duell Bob");
		assertTrue(received("Alice").contains("You challenged Bob to a duel.\nDuell > You already challenged this player."));
		assertTrue(received("Bob").contains("Alice challenged you to a duel.\nDuell > Accept with /duell Alice"));

		run("Bob /duell Alice");
		Player alice = player("Alice"), bob = player("Bob"), carol = player("Carol");
		// Bob, who accepted, lands on spawn 1 at x 10, and the challenger Alice on spawn 2 at x
		// -10.
		assertEquals(10, bob.getLocation().getX());
		assertEquals(-10, alice.getLocation().getX());
		assertTrue(bob.canSee(alice) && alice.canSee(bob));
		assertFalse(carol.canSee(alice) || carol.canSee(bob) || alice.canSee(carol) || bob.canSee(carol));
		assertEquals(20, alice.getHealth());
		assertTrue(received("Alice").contains("title: Duell / Fight!") && received("Bob").contains("title: Duell / Fight!"));
		// Slot 0 of the default kit is IRON_SWORD 1, so that is what Alice holds.
		assertEquals(Material.IRON_SWORD, alice.getItemInHand().getType());

		carol.received.clear();
		// An offline name and a missing argument give two different replies.
		run("Carol /duell Nobody", "Carol /duell");
		assertEquals("Duell > This player is not online.\nDuell > Usage /duell <Player>", received("Carol"));
	}
}
