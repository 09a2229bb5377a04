// Stand-in for the Bukkit server API, not Bukkit: only what the Lights plug-in and the stand-in server use.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** A server with one world, named world, that loads one plug-in through a class loader. */
public class Server {
	private final File plugins;
	private final ClassLoader loader;
	private final World world = new World("world");
	private PluginManager pluginManager;
	private Map<String, Command> commands;
	private JavaPlugin plugin;

	public Server(File plugins, ClassLoader loader) {
		this.plugins = plugins;
		this.loader = loader;
		plugins.mkdirs();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	/** Reads plugin.yml, creates a new instance of its main class and enables it. */
	@SuppressWarnings("unchecked")
	public void enable() throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		commands = new HashMap<String, Command>();
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		for (Map.Entry<String, Map<String, String>> entry : declared.entrySet()) {
			commands.put(entry.getKey(), new Command(entry.getKey(), entry.getValue().get("usage")));
		}
		pluginManager = new PluginManager();
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(plugins, (String) description.get("name")), commands);
		plugin.onEnable();
	}

	/** As Bukkit's reload: disables the plug-in, drops its listeners and commands, enables it anew; the world stays. */
	public void reload() throws Exception {
		plugin.onDisable();
		enable();
	}

	public void dispatch(CommandSender sender, String label, String[] args) {
		Command command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command: " + label);
		} else {
			command.execute(sender, label, args);
		}
	}
}
