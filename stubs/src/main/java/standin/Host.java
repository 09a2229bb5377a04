// Stand-in for the Bukkit server, not Bukkit and no Minecraft: it renders nothing, and a player looks at whatever block the input says.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/** Runs the stand-in server: loads the plug-in jar named on the command line, then acts on each line of standard input. */
public class Host {
	private final Server server;
	private final World world;
	private final Map<String, Player> players = new HashMap<String, Player>();

	public Host(File plugins, ClassLoader loader) throws Exception {
		server = new Server(plugins, loader);
		world = server.getWorld("world");
		server.enable();
	}

	public static void main(String[] args) throws Exception {
		Host host = new Host(new File("plugins"), new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			host.handle(line);
		}
	}

	/** op P | P /COMMAND ARGS | P look|place|break|click X Y Z [MATERIAL] | block X Y Z | reload */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].equals("op")) {
				player(words[1]).setOp(true);
			} else if (words[0].equals("block")) {
				System.out.println(block(words, 1).getType());
			} else if (words[0].equals("reload")) {
				server.reload();
			} else if (words[1].startsWith("/")) {
				server.dispatch(player(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			} else {
				Player player = player(words[0]);
				Block block = block(words, 2);
				switch (words[1]) {
				case "look":
					player.lookAt(block);
					break;
				case "place":
					block.setType(Material.valueOf(words[5]));
					server.getPluginManager().callEvent(new BlockPlaceEvent(block, player));
					break;
				case "break":
					server.getPluginManager().callEvent(new BlockBreakEvent(block, player));
					block.setType(Material.AIR);
					break;
				case "click":
					server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
					break;
				default:
					throw new IllegalArgumentException("unknown action " + words[1]);
				}
			}
		} catch (Exception e) {
			System.out.println("Can't do '" + line + "': " + e);
		}
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, world));
	}

	private Block block(String[] words, int from) {
		return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]),
				Integer.parseInt(words[from + 2]));
	}
}
