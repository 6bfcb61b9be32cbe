/*
 * Starts a timed chat announcer and adds an admin command to control it. On enable it looks up the
 * Vault permission provider into the shared static perms, resets the rotation position
 * settings.run to 1, saves and reloads the config, then starts an Announcer. The /eza command
 * shows help, lists announcements, toggles settings.enabled, or reloads the config and restarts
 * the announcer. Disabling cancels the plugin's scheduled tasks and saves the config.
 */
package com.obvavel.eza;

import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	private static final Logger log = Logger.getLogger("Minecraft");
    /**
     * Announcer reads this too, so onEnable fills it before starting the announcer.
     */
    public static Permission perms = null;

	public void onEnable(){
		PluginDescriptionFile plug = this.getDescription();
		setupPermissions(); //Runs Setup Permissions.
		log.info(plug.getFullName() + " has been Enabled!");
        saveDefaultConfig(); //Saves the default Configuration if none exists.
        // Each start begins the rotation at the first announcement, whatever position was saved
        // last time.
        getConfig().set("settings.run", 1); // On startup, it will set the config 'settings.run' to '1', so announcements start from the first one.
        saveConfig(); //Saves the Config.
		reloadConfig(); //Reloads the Configuration.
		new Announcer(this); //Creates a new instance of Announcer class.
	}

	public void onDisable(){
		PluginDescriptionFile plug = this.getDescription();
		log.info(plug.getFullName() + " has been Disabled!");
		// Stops the repeating announcer task so it does not keep running after disable.
		getServer().getScheduler().cancelTasks(this);
		saveConfig();
	}

	private boolean setupPermissions(){
		RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
		perms = rsp.getProvider();
		if(perms != null){
			return true;
		}
		return false;
	}

	/**
	 * Only players are handled; any other sender gets no reply.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args){
		if(sender instanceof Player){
			Player player = (Player)sender;
			String name = player.getName();
			if(perms.has(player, "eza.admin")){
				if(commandlabel.equalsIgnoreCase("eza")){
					if(args.length == 0){
						player.sendMessage(ChatColor.GOLD + "-- Electrolize Announcer --");
						player.sendMessage(ChatColor.AQUA + " Announcer List " + ChatColor.GOLD + "->" + ChatColor.YELLOW + " /eza list");
						player.sendMessage(ChatColor.AQUA + " Enable Announcer " + ChatColor.GOLD + "->" +  ChatColor.YELLOW + " /eza on");
						player.sendMessage(ChatColor.AQUA + " Disable Announcer " + ChatColor.GOLD + "->" +  ChatColor.YELLOW + " /eza off");
						player.sendMessage(ChatColor.AQUA + " Reload Announcements " + ChatColor.GOLD + "->" +  ChatColor.YELLOW + " /eza reload");
						}else if(args.length == 1){
							if(args[0].equalsIgnoreCase("list")){
								// Counts from 1 to settings.quantity like the announcer's IDs, so
								// a quantity of 3 lists entries 1, 2 and 3.
								for(int announcement = 1; announcement <= getConfig().getInt("settings.quantity"); announcement++){ // As the announcer numbers them.
									// The empty-string prefix turns a missing entry into the text
									// "null"; the regex turns "&aHi" into "§aHi".
									player.sendMessage(("" + getConfig().getString("settings.Announcements." + announcement)).replaceAll("(&([a-f0-9ol]))", "\u00A7$2"));
								}
							}else if(args[0].equalsIgnoreCase("on")){
								if(getConfig().getBoolean("settings.enabled") == true){
									player.sendMessage(ChatColor.AQUA + "Announcements are already enabled!");
								}else {
									// This changes only the loaded config; the file gets it at the
									// announcer's next save or at disable.
									getConfig().set("settings.enabled", true);
									player.sendMessage(ChatColor.AQUA + "Announcements have been Enabled!");
								}
							}else if(args[0].equalsIgnoreCase("off")){
								if(getConfig().getBoolean("settings.enabled") == false){
									player.sendMessage(ChatColor.AQUA + "Announcements are already disabled!");
								}else {
									getConfig().set("settings.enabled", false);
									player.sendMessage(ChatColor.AQUA + "Announcements have been disabled!");
								}
							}else if(args[0].equalsIgnoreCase("reload")){
								// Cancelling first keeps only one repeating task alive and lets a
								// changed settings.time take effect in the new Announcer.
								getServer().getScheduler().cancelTasks(this);
								reloadConfig();
		                        player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GOLD + "EZA" + ChatColor.YELLOW + "]" + ChatColor.AQUA + " Config Reloaded!" );
		                        new Announcer(this);
							}else{
								player.sendMessage(ChatColor.RED + "Invalid argument supplied. Run /eza for help.");//Did not supply a valid argument.
							}
						}else{
							player.sendMessage(ChatColor.RED + "Invalid number of arguments supplied. Run /eza for help.");//Did not supply valid arguments.
						}
					}
				}else {
					// Sent to players without eza.admin.
					player.sendMessage(ChatColor.DARK_GRAY + String.valueOf(ChatColor.BOLD) + "Sorry, but the user: " + name + " does not have access to that command!");//No Permission!
				}
			}
			return false;
		}
}
