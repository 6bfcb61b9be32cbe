// Stand-in for Bukkit's Player: a name, the permissions it is granted, and chat printed as "[name] message".
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	public final String[] permissions;

	public Player(String name, String... permissions){
		this.name = name;
		this.permissions = permissions;
	}

	public String getName(){
		return name;
	}

	/**
	 * Prints to stdout, not to a client.
	 */
	public void sendMessage(String message){
		System.out.println("[" + name + "] " + message);
	}
}
