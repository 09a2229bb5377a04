// Stand-in for the Bukkit server API, not Bukkit: only what the Lights plug-in and the stand-in server use.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), spot -> new Block(x, y, z));
	}
}
