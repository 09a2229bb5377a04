// Stand-in for the Bukkit server API, not Bukkit: only what the Lights plug-in and the stand-in server use.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockEvent;

public class PlayerInteractEvent extends BlockEvent {
	private final Action action;

	public PlayerInteractEvent(Player player, Action action, Block clickedBlock) {
		super(clickedBlock, player);
		this.action = action;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return getBlock();
	}
}
