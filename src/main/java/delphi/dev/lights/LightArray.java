/*
 * Holds one named set of light blocks and switch blocks, stored as an XML file in the plugin data
 * folder under the array's name. The constructor picks, by state, whether to start empty for a new
 * array or to fill the lists from that file. Any rebuild from the file runs loadData first,
 * because it sets the world the block lookups use. Editing methods and save send messages to the
 * current player, so a player must be set before calling them. save writes the same element and
 * attribute names the loaders read.
 */
package delphi.dev.lights;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class LightArray {
	private Lights lights;
	private ArrayList<Block> lightBlocks;
	private ArrayList<Block> switchBlocks;
	private String arrayName;
	private Player player;
	private String ownerName;
	private World world;
	private File arrayFile;
	private ArrayState state;
	/**
	 * Recorded in the file as ON or OFF; save leaves the attribute out when this holds any other
	 * value.
	 */
	private ArrayState power;
    Logger log;
   

	/**
	 * A new array takes its owner, world and reporting player from the creating player and starts
	 * with power ON; any state other than CREATING or EDITING rebuilds the array from its file and
	 * sets no player.
	 */
	public LightArray(ArrayState state, String arrayName, Player p, Lights plugin) {
		this.lights = plugin;
		this.log = lights.log;
        this.arrayFile = new File(lights.getDataFolder() ,arrayName + ".xml");
		if (state.equals(ArrayState.CREATING)) {
			this.lightBlocks = new ArrayList<Block>();
			this.switchBlocks = new ArrayList<Block>();
			this.player = p;
			this.world = p.getWorld();
			this.ownerName = player.getDisplayName();	
			this.power = ArrayState.ON;
		} else if (state.equals(ArrayState.EDITING)) {
			this.lightBlocks = new ArrayList<Block>();
			this.switchBlocks = new ArrayList<Block>();
			loadLights();
			loadSwitches();
			this.player = p;
			this.world = p.getWorld();
		} else {
			this.lightBlocks = new ArrayList<Block>();
			this.switchBlocks = new ArrayList<Block>();
			loadData();
			loadLights();
			loadSwitches();
		}
		// Name and state are set last; the loaders read only the file path set at the top, not the
		// name.
		this.arrayName = arrayName;
		this.state = state;
	}

	
	public String getArrayName() {
		return this.arrayName;
	}
	
	public String getOwnerName(){
		return this.ownerName;
	}
	
	public ArrayList<Block> getLights() {
		return lightBlocks;
	}

	public ArrayList<Block> getSwitches() {
		return switchBlocks;
	}
	
	public World getWorld() {
		return world;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public ArrayState getState() {
		return state;
	}
	
	public File getFile(){
		return arrayFile;
	}

	public void setState(ArrayState state) {
		this.state = state;
	}

	public void setPlayer(Player p) {
		this.player = p;
	}

	/**
	 * Duplicates are found by Block equality, so adding the same block twice keeps one entry and
	 * only sends a notice.
	 */
	public void addLight(Block b) {
		if (lightBlocks.contains(b)) {
			player.sendMessage("Light Allready in this array");
		} else {
			lightBlocks.add(b);
			player.sendMessage("Light Added");
		}
	}

	public void addSwitch(Block b) {
		if (switchBlocks.contains(b)) {
			player.sendMessage("Switch Allready in this array");
		} else {
			switchBlocks.add(b);
			player.sendMessage("Switch Added");
		}
	}
	
	/**
	 * A block that is not in the list is ignored without a message.
	 */
	public void removeLight(Block b) {
		if (lightBlocks.contains(b)) {
			lightBlocks.remove(b);
			player.sendMessage("Light Removed");
		}
	}

	public void removeSwitch(Block b) {
		if (switchBlocks.contains(b)) {
			switchBlocks.remove(b);
			player.sendMessage("Switch Removed");
		}
	}
	
	/**
	 * Builds an ARRAY document with Lights, Switches and Data children, overwriting the file on
	 * each call. Each block becomes an element numbered by its list position, with its coordinates
	 * as attributes; e.g. a second light at (10, 64, -3) is written as Light_1 with X_=10, Y_=64,
	 * Z_=-3.
	 */
	public void save() {
		boolean saved = true;
		Document document = new Document();
		Element rootElement = new Element("ARRAY");
		Element lights = new Element ("Lights");
		Element switches = new Element ("Switches");
		Element props = new Element("Data");
		document.setRootElement(rootElement);
		rootElement.addContent(lights);
		rootElement.addContent(switches);
		rootElement.addContent(props);
		
		for (int i = 0; i < lightBlocks.size(); i++) {
			Element block = new Element("Light_" + i);
			Block b = lightBlocks.get(i);
			int x = b.getX();
			int y = b.getY();
			int z = b.getZ();
			block.setAttribute("X_", String.valueOf(x));
			block.setAttribute("Y_", String.valueOf(y));
			block.setAttribute("Z_", String.valueOf(z));
			lights.addContent(block);
		}
		for (int i = 0; i < switchBlocks.size(); i++) {
			Element block = new Element("Switch_" + i);
			Block b = switchBlocks.get(i);
			int x = b.getX();
			int y = b.getY();
			int z = b.getZ();
			block.setAttribute("X_", String.valueOf(x));
			block.setAttribute("Y_", String.valueOf(y));
			block.setAttribute("Z_", String.valueOf(z));
			switches.addContent(block);
		}	
		props.setAttribute("Owner", this.ownerName);
		props.setAttribute("World", this.world.getName());
		if (this.power == ArrayState.ON) {
			props.setAttribute("Power", "ON");
		} else if (this.power == ArrayState.OFF) {
			props.setAttribute("Power", "OFF");
		}
		
		//SAVE THE XML FILE
		XMLOutputter out = new XMLOutputter();
		
		try {
			out.output(document, new FileOutputStream(arrayFile));
		} catch (FileNotFoundException e) {
			saved = false;
			e.printStackTrace();
		} catch (IOException e) {
			saved = false;
			e.printStackTrace();
		}
		finally{
			if (saved) {
				this.player.sendMessage("Array Saved OK");
				this.player.sendMessage("Array contains " + lightBlocks.size() + " Lights");
				this.player.sendMessage("Array contains " + switchBlocks.size() + " Switches");
			}
			else {
				this.player.sendMessage("Array Save Failled");
			}
		}
	}
	
	/**
	 * Reads Light_0, Light_1 and so on until the first missing index, so the numbering must run
	 * without gaps from zero, as save writes it. Blocks are looked up in the current world and
	 * appended to the list. XML and I/O errors are printed and keep the blocks read so far.
	 */
	public void loadLights() {
		try {
			SAXBuilder builder = new SAXBuilder();
			Document document = builder.build(arrayFile);
			Element root = document.getRootElement();
			int i = 0;
			while (root.getChild("Lights").getChild("Light_" + i) != null) {
				int x = Integer.parseInt(root.getChild("Lights").getChild("Light_" + i)
						.getAttributeValue("X_"));
				int y = Integer.parseInt(root.getChild("Lights").getChild("Light_" + i)
						.getAttributeValue("Y_"));
				int z = Integer.parseInt(root.getChild("Lights").getChild("Light_" + i)
						.getAttributeValue("Z_"));
				Block b = world.getBlockAt(x, y, z);
				lightBlocks.add(b);	
				i++;
			}
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Uses the same gap-terminated index scan as loadLights, over Switch_ elements.
	 */
	public void loadSwitches() {
		try {
			SAXBuilder builder = new SAXBuilder();
			Document document = builder.build(arrayFile);
			Element root = document.getRootElement();
			

			int i = 0;
			while (root.getChild("Switches").getChild("Switch_" + i) != null) {
				int x = Integer.parseInt(root.getChild("Switches").getChild("Switch_" + i)
						.getAttributeValue("X_"));
				int y = Integer.parseInt(root.getChild("Switches").getChild("Switch_" + i)
						.getAttributeValue("Y_"));
				int z = Integer.parseInt(root.getChild("Switches").getChild("Switch_" + i)
						.getAttributeValue("Z_"));
				Block b = world.getBlockAt(x, y, z);
				switchBlocks.add(b);	
				i++;
			}
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Restores world, owner and power from the Data element; the world is looked up by name
	 * through the plugin.
	 */
	public void loadData() {
		try {
			SAXBuilder builder = new SAXBuilder();
			Document document = builder.build(arrayFile);
			Element root = document.getRootElement();
			this.world = lights.getWorld(root.getChild("Data").getAttributeValue("World").toString());
			this.ownerName = root.getChild("Data").getAttributeValue("Owner");
			String pow = root.getChild("Data").getAttributeValue("Power");
			if (pow.equals("ON")) {
				this.power = ArrayState.ON;
			} else if (pow.equals("OFF")) {
				this.power = ArrayState.OFF;
			}
			

		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when the block is one of this array's switches, compared by Block equality.
	 */
	public boolean checkSwitch(Block b) {
		if (switchBlocks.contains(b)) {
			return true;
		}
		return false;
	}

	/**
	 * The first light decides the direction. If it is glowstone, every light becomes obsidian; if
	 * it is obsidian, every light becomes glowstone; if it is anything else, nothing changes.
	 * Lights whose type differs from the first are still set to the target type.
	 */
	public void toggleLights() {

		if (lightBlocks.get(0).getType().equals(Material.GLOWSTONE)) {
			for (int i = 0; i < lightBlocks.size(); i++) {
				Block b = lightBlocks.get(i);
				b.setType(Material.OBSIDIAN);
			}
		} else {
			if (lightBlocks.get(0).getType().equals(Material.OBSIDIAN)) {
				for (int i = 0; i < lightBlocks.size(); i++) {
					Block b = lightBlocks.get(i);
					b.setType(Material.GLOWSTONE);
				}
			}
		}
	}
}
