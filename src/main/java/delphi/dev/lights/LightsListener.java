/*
 * Reacts to world events. Placing or breaking glowstone or a stone button updates the array a
 * player is editing, and right-clicking any stone button toggles the arrays it switches.
 */
package delphi.dev.lights;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class LightsListener implements Listener{
	
	private Lights lights;

	public LightsListener(Lights lights) {
		this.lights = lights;		
	}
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent blockPlace) {
		Player p = blockPlace.getPlayer();
		String name = p.getDisplayName();
		// Placed blocks are added only while place mode is on, not merely while editing.
		if(this.lights.playersEditing.contains(name) && this.lights.placeModePlayers.contains(name))
		{
			Block b = blockPlace.getBlock();
			LightArray array = this.lights.findPlayersArray(p);
			if(array != null){
				if (b.getType().equals(Material.GLOWSTONE))
				{
					array.addLight(b);
				}
				else if(b.getType().equals(Material.STONE_BUTTON))
				{
					array.addSwitch(b);
				}
			}
		}
	}
	@EventHandler
	public void onBlockBreak(BlockBreakEvent blockBreak){
		Player p = blockBreak.getPlayer();
		String name = p.getDisplayName();
		// Breaking needs only edit status, so an editor who breaks a member block removes it from
		// the array whether or not place mode is on.
		if(this.lights.playersEditing.contains(name))
		{
			Block b = blockBreak.getBlock();
			LightArray array = this.lights.findPlayersArray(p);
			if(array != null){
				if(b.getType().equals(Material.GLOWSTONE))
				{
					array.removeLight(b);
				}
				else if(b.getType().equals(Material.STONE_BUTTON))
				{
					array.removeSwitch(b);
				}
			}
		}
		
	}
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent interactEvent) {

			Action action = interactEvent.getAction();
			Block b = interactEvent.getClickedBlock();
			// The clicked block exists for RIGHT_CLICK_BLOCK, so its type is read only after this
			// check. Any player's click counts, with no edit status required.
			if (action.equals(Action.RIGHT_CLICK_BLOCK)) {
				
				if (b.getType().equals(Material.STONE_BUTTON)) {
					this.lights.check(b);
				}
			}
	}

}
