package com.obvavel.eza;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Each instance schedules its own repeating task in the constructor, so Main cancels the plugin's
 * tasks before creating another one.
 */
public class Announcer {

	private final Main plugin;
	public final Logger logger = Logger.getLogger("Minecraft");

	public Announcer(Main plugin) {
		this.plugin = plugin;
		int time = plugin.getConfig().getInt("settings.time");
		// Bukkit runs 20 ticks a second, so settings.time is in seconds; for example, 30 gives 600
		// ticks.
		int time2 = time * 20;	
		// The first run is after 10 ticks, then one every time2 ticks; the period is read only
		// here, so changing settings.time needs a reload.
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				if(!plugin.getConfig().getBoolean("settings.enabled")){ // Sends nothing while announcements are off.
					return;
				}
				int announcement = plugin.getConfig().getInt("settings.run");//ID of announcement.
				String announce = plugin.getConfig().getString("settings.Announcements." + announcement);//The RAW message of the announcement.
				String prefix = plugin.getConfig().getString("settings.prefix");//The RAW prefix.
				// Java concatenation turns a null prefix into the text "null".
				String message = prefix + announce;//Combines prefix with announcement.
				Player[] players = plugin.getServer().getOnlinePlayers();//Gets a list of the online players.
				for(Player player : players) { //Runs for each player online.
					if(announce == null){ //Checks if the announcement is missing from the config.
						if(Main.perms.has(player, "eza.error")){ // Only players allowed to see config errors.
							player.sendMessage(ChatColor.RED + "Error in the config. Report this to the server owner" + ChatColor.BOLD + " ASAP!");
							player.sendMessage(ChatColor.AQUA + "Announcement " + announcement + " is returning " + ChatColor.RED + "null" + ChatColor.AQUA + " report this error to the server owner ASAP!");
						}
					}else{
						if(Main.perms.has(player, "eza.listen")){ // Make sure the player listens to the announcements.
							// Only lowercase a-f, digits, o and l are converted, so "&aHi" becomes
							// "§aHi" but "&A" stays as typed.
							player.sendMessage(message.replaceAll("(&([a-f0-9ol]))", "\u00A7$2")); //Replaces '&' colour codes with '§' and sends the 'message' to each player.
							if(announcement == plugin.getConfig().getInt("settings.quantity")){ // Checks if the announcement count is equal to the total announcement quantity.
								// Wrapping at quantity keeps the IDs cycling from 1 to quantity.
								plugin.getConfig().set("settings.run", 1); // Resets the announcement count to 1.
							} else { // If it isn't equal, count up 1.
								int newID = announcement + 1;
								plugin.getConfig().set("settings.run", newID); // Counts up by 1.
							}
						}
					}
				}		
				// Persists settings.run so the next run reads the advanced ID.
				plugin.saveConfig(); //Save the Config.
			}
		}, 10, time2);
	}
}
