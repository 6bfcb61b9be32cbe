// Stand-in for Vault's permission service: the permissions granted each player.
package net.milkbowl.vault.permission;

import java.util.Arrays;

import org.bukkit.entity.Player;

public class Permission {
	public boolean has(Player player, String permission){
		return Arrays.asList(player.permissions).contains(permission);
	}
}
