// Stand-in for the Bukkit server API, not Bukkit: only what the Lights plug-in and the stand-in server use.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Not cancellable, unlike Bukkit's.
 */
public class BlockBreakEvent extends BlockEvent {
	public BlockBreakEvent(Block block, Player player) {
		super(block, player);
	}
}
