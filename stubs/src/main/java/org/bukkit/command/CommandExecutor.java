// Stand-in for the Bukkit server API, not Bukkit: only what the Lights plug-in and the stand-in server use.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
