/*
 * Drives the plugin end to end through the stub server, so every assertion is made on chat text.
 * Stub players print their chat to System.out, so the setup redirects it into a buffer, gives each
 * test a fresh temporary plugins folder, and enables the plugin from the test classpath. The eza
 * helper sends a command as a given player, and the ticks helper advances the scheduler. Both
 * clear the buffer first, so each returns only what its own call produced.
 */
package com.obvavel.eza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * admin holds all three permissions the tests rely on, while guest in enable holds only
	 * eza.listen and nobody holds none, so announcements reach two players and errors reach admin
	 * alone.
	 */
	private final Player admin = new Player("admin", "eza.admin", "eza.listen", "eza.error");
	private JavaPlugin plugin;
	private File config;

	@Before
	public void enable() throws Exception{
		System.setOut(new PrintStream(out));
		Server server = new Server(folder.getRoot(), admin, new Player("guest", "eza.listen"), new Player("nobody"));
		// The plugin class is found through plugin.yml on this loader, so the resources on the
		// test classpath decide which plugin runs.
		plugin = server.enable(getClass().getClassLoader());
		config = new File(folder.getRoot(), "EZA/config.yml");
	}

	private String eza(Player player, String... args){
		out.reset();
		plugin.onCommand(player, new Command(), "eza", args);
		return out.toString();
	}

	private String ticks(int ticks){
		out.reset();
		for(int tick = 0; tick < ticks; tick++){
			plugin.getServer().getScheduler().tick();
		}
		return out.toString();
	}

	@Test
	public void announcesInTurnToListeners(){
		// The first announcement falls on tick 10: nine ticks print nothing and the tenth reaches
		// both listeners.
		assertEquals("", ticks(9));
		assertEquals("[admin] §6[§eEZA§6] §bWelcome!\n[guest] §6[§eEZA§6] §bWelcome!\n", ticks(1));
		// Ticks 11 to 210 hold one slot, at 210, which gives the second announcement.
		assertTrue(ticks(200).endsWith("§b§aBe kind.\n"));
		// Ticks 211 to 610 hold slots at 410 (the third announcement) and 610, where the quantity
		// of 3 wraps back to the first.
		assertTrue(ticks(400).endsWith("Welcome!\n"));
	}

	@Test
	public void missingAnnouncementIsReportedToErrorPermission(){
		// With run pointing past the three announcements, the tick-10 slot produces error lines
		// instead, seen only by admin.
		plugin.getConfig().set("settings.run", 4);
		assertTrue(ticks(10).matches("\\[admin\\] §cError in the config.*\n\\[admin\\] §bAnnouncement 4 is returning.*\n"));
	}

	@Test
	public void help(){
		// A header line followed by exactly four command lines.
		assertTrue(eza(admin).matches("\\[admin\\] §6-- Electrolize Announcer --\n(\\[admin\\] §b .* §6->§e /eza \\w+\n){4}"));
	}

	@Test
	public void list(){
		assertEquals("[admin] Welcome!\n[admin] §aBe kind.\n[admin] Type §e/help§b for help.\n", eza(admin, "list"));
	}

	@Test
	public void offStopsAnnouncementsUntilOn(){
		assertTrue(eza(admin, "off").contains("have been disabled"));
		assertTrue(eza(admin, "off").contains("already disabled"));
		// 210 silent ticks span the slots at 10 and 210, so nothing was announced while off.
		assertEquals("", ticks(210));
		assertTrue(eza(admin, "on").contains("have been Enabled"));
		assertTrue(eza(admin, "on").contains("already enabled"));
		assertTrue(ticks(200).contains("Welcome"));
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception{
		// Replaces the whole file with one announcement, so after reload the tick-10 slot must
		// show that text.
		Files.write(config.toPath(), "settings:\n  Announcements:\n    1: Edited\n".getBytes());
		assertTrue(eza(admin, "reload").contains("Config Reloaded!"));
		assertTrue(ticks(10).contains("§bEdited"));
	}

	@Test
	public void refusals(){
		assertTrue(eza(new Player("guest")).contains("guest does not have access"));
		assertTrue(eza(admin, "announce").contains("Invalid argument"));
		// list expects a number, and all is not one.
		assertTrue(eza(admin, "list", "all").contains("Invalid number"));
	}

	@Test
	public void disableSavesTheNextRun() throws Exception{
		ticks(10);
		eza(admin, "off"); // Saved by onDisable only.
		plugin.onDisable();
		// After the tick-10 announcement, run is saved as 2 and enabled as false; (?s).* lets any
		// further keys follow.
		assertTrue(new String(Files.readAllBytes(config.toPath())).matches("settings:\n  time: 10\n  run: 2\n  quantity: 3\n  enabled: false\n(?s).*"));
	}
}
