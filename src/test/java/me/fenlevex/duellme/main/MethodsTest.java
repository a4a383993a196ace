/*
 * Checks the data the plug-in keeps in files: stats that outlive a restart, language texts
 * rewritten in full on each switch, and a kit read from Equipment.yml anew for every duel.
 */
package me.fenlevex.duellme.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class MethodsTest extends PluginTest {

	@Test
	void winsAndLossesSurviveAReload() throws Exception {
		ready();
		// Bob's kill gives him 1 win and Alice 1 loss; restart() keeps the files, so the stats
		// shown on the next invitations come from Stats.yml.
		run("Alice /duell Bob", "Bob /duell Alice", "Bob hit Alice 20", "Alice respawn");
		restart();
		run("join Alice", "join Bob", "Alice /challenger", "Bob /challenger", "Alice click Bob", "Bob click Alice");
		assertTrue(received("Alice").contains("Stats of Bob:\nWins: 1\nLosses: 0"));
		assertTrue(received("Bob").contains("Stats of Alice:\nWins: 0\nLosses: 1"));
	}

	@Test
	void eachLanguageOverwritesEveryKey() throws Exception {
		start();
		run("op Alice", "join Alice", "Alice /lang ger");
		// Comparing the whole file text shows that English and back again yields exactly the
		// German file.
		String german = language();
		run("Alice /lang en");
		assertNotEquals(german, language());
		run("Alice /lang ger");
		assertEquals(german, language());
		assertEquals("&eDuell &8> &aDas Duell beginnt!", file("Language.yml").getString("Arena.send"));
	}

	private static String language() throws Exception {
		return new String(Files.readAllBytes(new File("plugins/DuellMe/Language.yml").toPath()), "UTF-8");
	}

	@Test
	void anEditedEquipmentFileChangesTheNextKit() throws Exception {
		ready();
		run("Alice /duell Bob", "Bob /duell Alice", "Bob hit Alice 20", "Alice respawn");
		assertEquals("[IRON_SWORD 1, BOW 1, ARROW 32, COOKED_BEEF 16]", file("Equipment.yml").getStringList("Items").toString());
		// The first duel wrote the default kit; now it becomes one stack of 5 arrows and no
		// armour, used at the next duel without a restart, so slot 0 holds 5 ARROW, slot 1 stays
		// empty and the boots slot is null.
		write("Equipment.yml", "Items:", "- ARROW 5", "Armor: []");
		run("Alice /duell Bob", "Bob /duell Alice");
		assertEquals("[5 ARROW, null]", Arrays.asList(player("Alice").getInventory().getContents()).subList(0, 2).toString());
		assertNull(player("Alice").getInventory().getArmorContents()[0]);
	}
}
