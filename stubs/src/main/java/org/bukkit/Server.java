// Stand-in for a Minecraft server with Bukkit and Vault: it enables a plugin, ticks it, runs typed commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager services = new ServicesManager();
	private final File plugins;
	private final Player[] players;

	public Server(File plugins, Player... players){
		this.plugins = plugins;
		this.players = players;
		// Vault's permission service is always present here, whereas on a Bukkit server it exists
		// only when Vault is installed.
		services.register(Permission.class, new Permission());
	}

	public BukkitScheduler getScheduler(){
		return scheduler;
	}

	public ServicesManager getServicesManager(){
		return services;
	}

	public Player[] getOnlinePlayers(){
		return players;
	}

	/**
	 * Reads plugin.yml without the checks Bukkit makes for a missing name, version or main.
	 */
	public JavaPlugin enable(ClassLoader loader) throws Exception{
		PluginDescriptionFile description = new PluginDescriptionFile(new InputStreamReader(loader.getResourceAsStream("plugin.yml")));
		JavaPlugin plugin = (JavaPlugin)loader.loadClass(description.main).newInstance();
		plugin.init(this, description, new File(plugins, description.name));
		plugin.onEnable();
		return plugin;
	}

	public static void main(String[] args) throws Exception{
		Player[] players = new Player[args.length - 1];
		for(int i = 1; i < args.length; i++){
			String[] player = args[i].split("[=,]");
			players[i - 1] = new Player(player[0], Arrays.copyOfRange(player, 1, player.length));
		}
		Server server = new Server(new File("plugins"), players);
		JavaPlugin plugin = server.enable(new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add));
		reader.start();
		while(reader.isAlive() || !lines.isEmpty()){ // The server's main thread.
			Thread.sleep(50);
			server.scheduler.tick();
			for(String line; (line = lines.poll()) != null;){
				String[] words = line.trim().replaceFirst("^/", "").split(" +");
				plugin.onCommand(players[0], new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		plugin.onDisable();
	}
}
