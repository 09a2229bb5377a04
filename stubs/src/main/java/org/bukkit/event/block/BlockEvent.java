// Stand-in for the Bukkit server API, not Bukkit: only what the Lights plug-in and the stand-in server use.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** What a player did to a block. */
public class BlockEvent {
	private final Block block;
	private final Player player;

	public BlockEvent(Block block, Player player) {
		this.block = block;
		this.player = player;
	}

	public Block getBlock() {
		return block;
	}

	public Player getPlayer() {
		return player;
	}
}
