// Stand-in for the Bukkit server API, not Bukkit: only what the Lights plug-in and the stand-in server use.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final World world;
	private boolean op;
	private Block target;

	public Player(String name, World world) {
		this.name = name;
		this.world = world;
	}

	public String getDisplayName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Nothing is rendered: the player looks at whatever block the server says. */
	public void lookAt(Block target) {
		this.target = target;
	}

	/**
	 * Both arguments are ignored; Bukkit traces the player's line of sight.
	 */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		return target;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
