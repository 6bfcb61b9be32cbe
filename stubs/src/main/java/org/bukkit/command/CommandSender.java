// Stand-in for Bukkit's CommandSender: whoever types a command.
package org.bukkit.command;

/**
 * Bukkit's declares sendMessage and permission checks.
 */
public interface CommandSender {
}
