// Stand-in for the Bukkit server API, not Bukkit: only what the Lights plug-in and the stand-in server use.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;
	private Map<String, Command> commands;

	/** Called by the server that loads the plug-in, before onEnable. */
	public final void init(Server server, File dataFolder, Map<String, Command> commands) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** The command declared in plugin.yml, or null. */
	public Command getCommand(String name) {
		return commands.get(name);
	}
}
