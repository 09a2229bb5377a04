// Stand-in for the Bukkit server API, not Bukkit: only what the Lights plug-in and the stand-in server use.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
