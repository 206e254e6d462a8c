/*
 * Tests the BriteNia plug-in end to end through the stub server. Before each test a new server
 * captures standard output and enables the plug-in into a fresh temporary plugins folder. The
 * tests then check the console lines printed on start and stop, the config file written from the
 * defaults, the blocking of plugin-listing commands, the bypass permission and the reload
 * permission.
 */
package britenia.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class MainTest {
	/**
	 * Exact command lines the plug-in must cancel; the same words with arguments or in upper case
	 * must pass, as the bypass test checks.
	 */
	static final List<String> LISTINGS = List.of("/?", "/ver", "/version", "/pl", "/plugins", "/about", "/help");
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final Bukkit server = new Bukkit();
	@TempDir
	Path plugins;

	@BeforeEach
	void start() throws Exception {
		// Standard output is redirected before enable so that the enable announcement is captured
		// too.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server.enable(plugins.toFile());
	}

	@Test
	void startWritesTheDefaultsAndStopAnnouncesIt() throws Exception {
		server.disable();
		// Both announcements are expected once each, the enable line first and then the disable
		// line.
		assertEquals("BriteNia is undercover now!\nBriteNia isn't undercover anymore!\n", out.toString("UTF-8"));
		Object defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		// The files are compared as parsed YAML, so differences in formatting between the file and
		// the bundled defaults do not matter.
		assertEquals(defaults, new Yaml().load(Files.readString(plugins.resolve("BriteNia/config.yml"))));
	}

	@Test
	void blocksEachListingWithItsOwnMessageAndAlertsTheCatchers() throws Exception {
		Player steve = server.join("Steve"), admin = server.join("Admin", "BriteNia.CatchPluginStealer");
		// The display name differs from the name so the checks below show that the player's reply
		// uses the name and the alert uses the display name.
		steve.setDisplayName("Stevie");
		for (String listing : LISTINGS){
			assertTrue(server.chat(steve, listing).isCancelled(), listing);
			assertEquals(List.of("§cSteve, §7" + listing + " is hidden."), steve.messages);
			assertEquals(List.of("§8[§6BriteNia§8] §cStevie §awas trying to abuse " + listing + "."), admin.messages);
			steve.messages.clear();
			// Clearing both lists lets each listing's assertions see only the messages it caused.
			admin.messages.clear();
		}
	}

	@Test
	void letsBypassHoldersAndOtherCommandsThrough() throws Exception {
		Player owner = server.join("Owner", "BriteNia.Bypass", "BriteNia.CatchPluginStealer"), steve = server.join("Steve");
		for (String listing : LISTINGS)
			assertFalse(server.chat(owner, listing).isCancelled(), listing);
		for (String line : List.of("/pl x", "/PL", "/spawn"))
			assertFalse(server.chat(steve, line).isCancelled(), line);
		// The owner holds the catcher permission, so this also shows that Steve's lines raised no
		// alert.
		assertEquals(List.of(), owner.messages);
	}

	@Test
	void reloadNeedsThePermissionToTakeEditedMessages() throws Exception {
		Player admin = server.join("Admin", "BriteNia.Reload"), steve = server.join("Steve");
		// With one key overwritten, the new message applies only after a reload that someone with
		// the permission ran; Steve's own reload is refused, so his next /pl still gets the
		// default text.
		Files.writeString(plugins.resolve("BriteNia/config.yml"), "pl-command-denied: '&eNo, %player%!'");
		server.chat(steve, "/ptreload");
		server.chat(steve, "/pl");
		server.chat(admin, "/ptreload");
		server.chat(steve, "/pl");
		// An anonymous CommandSender acts as the console with every permission, and its reply is
		// printed with a [CONSOLE] prefix.
		server.run(new CommandSender(){}, "/ptreload");
		assertTrue(out.toString("UTF-8").contains("[CONSOLE] §aYou've successfully"));
		assertEquals(List.of("§aYou've successfully reloaded BriteNia!"), admin.messages);
		assertEquals(List.of("§cYou have not enough permissions to reload BriteNia!", "§cSteve, §7/pl is hidden.", "§eNo, Steve!"),
				steve.messages);
	}
}
