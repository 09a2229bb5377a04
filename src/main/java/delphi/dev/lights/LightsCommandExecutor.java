/*
 * Routes the plugin's commands from players to the array operations, checking argument counts and
 * edit status first. It returns false for non-players, unknown commands or a wrong argument count,
 * which lets Bukkit show the command's usage.
 */
package delphi.dev.lights;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LightsCommandExecutor implements CommandExecutor{
	
	private Lights lights;
	
	public LightsCommandExecutor(Lights lights) {
		this.lights = lights;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] arguments) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			if(command.getName().equalsIgnoreCase("lcreate")) {
				if (arguments.length == 1) {
					String arrayName = arguments[0];
					lights.createArray(p, arrayName);
					return true;
				}
				else return false;
			}
				
			
			else if(command.getName().equalsIgnoreCase("lfinish")) {
				lights.finish(p);
				return true;
			}
			else if(command.getName().equalsIgnoreCase("ledit")) {
				if (arguments.length == 1) {
					String arrayName = arguments[0];
					lights.editArray(p, arrayName);
					return true;
				}
				else return false;
			}
			else if(command.getName().equalsIgnoreCase("ldelete")) {
				if (arguments.length == 1) {
					String arrayName = arguments[0];
					lights.deleteArray(arrayName, p);
					return true;
				}
				else return false;
			}
			
			else if(command.getName().equalsIgnoreCase("lplacemode")) {
				// Place mode is offered only to players on the editing list.
				if (lights.playersEditing.contains(p.getDisplayName())) {
					lights.togglePlaceMode(p);
				}
				else p.sendMessage("You are not editing an array");
				return true;
			}
			
			else if(command.getName().equalsIgnoreCase("ladd")) {
				if (lights.playersEditing.contains(p.getDisplayName())) {
					// The editing list is checked by display name, but the array is found by the
					// Player object, so a listed name with no matching array gets its own message.
					LightArray array = lights.findPlayersArray(p);
					if(array != null){
						// Takes the block the player is looking at within 10 blocks, treating only
						// air as see-through. Glowstone becomes a light, a stone button becomes a
						// switch, and anything else is refused.
						Block b = p.getTargetBlock(null, 10);
						if(b.getType().equals(Material.GLOWSTONE))
						{
							array.addLight(b);
						}
						else if(b.getType().equals(Material.STONE_BUTTON))
						{
							array.addSwitch(b);
						}
						else {
							p.sendMessage("Only Stone Button and Glowstone Cab be Added to an Array");
						}
					}
					else p.sendMessage("The Array you are editing cannot be found.");

					return true;
				}
				else {
					p.sendMessage("You are not editing an array");
					return true;
				}
			}
			
			
		}
		return false;
	}
		
}
