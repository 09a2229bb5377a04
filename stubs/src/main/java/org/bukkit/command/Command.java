// Stand-in for the Bukkit server API, not Bukkit: only what the Lights plug-in and the stand-in server use.
package org.bukkit.command;

/** A command declared in plugin.yml; a false answer of its executor shows its usage. */
public class Command {
	private final String name;
	private final String usage;
	private CommandExecutor executor;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		// With no executor set this throws; Bukkit would call the plug-in.
		if (!executor.onCommand(sender, this, label, args) && usage != null) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
