// Stand-in for the Bukkit server API, not Bukkit: only what the Lights plug-in and the stand-in server use.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;

	public Block(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}
}
