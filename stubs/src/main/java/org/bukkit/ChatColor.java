// Stand-in for Bukkit's ChatColor: the colours the plugin uses, as '§' codes.
package org.bukkit;

public enum ChatColor {
	AQUA, BOLD, DARK_GRAY, GOLD, RED, YELLOW;

	public String toString(){
		return "\u00A7" + "bl86ce".charAt(ordinal()); // The code of each, in order.
	}
}
