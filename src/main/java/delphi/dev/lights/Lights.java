/*
 * Acts as the plugin entry point: it keeps the registry of light arrays and the players editing
 * them, and provides the operations the command executor and listener call. On enable it reads
 * array names from an XML index in the data folder, or writes an empty index if none exists, then
 * builds each listed array from its own file. Names, editing players and place-mode players sit in
 * shared public lists keyed by array name or display name. Finishing and deleting rewrite the
 * index from the arrays list.
 */
package delphi.dev.lights;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class Lights extends JavaPlugin {
	Logger log = Logger.getLogger("Minecraft");
	
	private LightsCommandExecutor commandHandler = new LightsCommandExecutor(this);
	private final LightsListener listener = new LightsListener(this);

	PluginManager pm;
	File Indexes;



	/**
	 * Holds every array in memory; arrays holds their names in the order written to the index.
	 */
	public ArrayList<LightArray> arraysInUse = new ArrayList<LightArray>();
	public ArrayList<String> playersEditing = new ArrayList<String>();
	public ArrayList<String> placeModePlayers = new ArrayList<String>();
	public ArrayList<String> arrays = new ArrayList<String>();
	public boolean firstRun;

	@Override
	public void onDisable() {
	}

	@Override
	public void onEnable() {
		pm = this.getServer().getPluginManager();
//LOCATE OR CREATE INDEX AND FIRST RUN
		if (!this.getDataFolder().exists()) {
			this.getDataFolder().mkdir();
		}
		// The index file's presence alone decides first run; on first run an empty index is
		// written and no arrays are loaded.
		Indexes = new File(this.getDataFolder(), "INDEXES.xml");
		if (Indexes.exists()) {
			firstRun = false;
		} else {
			firstRun = true;
		}
		//If the index file doesnt exist this is the first run
		if (firstRun) {
			saveIndexFile(Indexes);
		} else {
			loadIndexFile(Indexes);
			loadArrays();
		}
		getCommand("lcreate").setExecutor(commandHandler);
		getCommand("lfinish").setExecutor(commandHandler);
		getCommand("ledit").setExecutor(commandHandler);
		getCommand("ladd").setExecutor(commandHandler);
		getCommand("ldelete").setExecutor(commandHandler);
		getCommand("lplacemode").setExecutor(commandHandler);
		
		
		pm.registerEvents(listener, this);
		
	}

	/**
	 * Toggles every array that uses the block as a switch, so one button shared by several arrays
	 * toggles them all.
	 */
	public void check(Block b) {
		for (int i = 0; i < arraysInUse.size(); i++) {
			LightArray array = arraysInUse.get(i);
			if (array.checkSwitch(b)) {
				array.toggleLights();
			}
		}

	}

	/**
	 * The name must resolve inside the data folder before uniqueness is checked. The new array
	 * exists only in memory and in the names list until finish saves its file and the index.
	 */
	public void createArray(Player p, String ArrayName) {
		if (!isInDataFolder(ArrayName)) {
			p.sendMessage("Invalid array name");
		} else if (!arrays.contains(ArrayName)) {
			arraysInUse.add(new LightArray(ArrayState.CREATING, ArrayName, p, this));
			arrays.add(ArrayName);
			playersEditing.add(p.getDisplayName());
			p.sendMessage("Array created and is now in edit mode");
		} else {
			p.sendMessage( "An array with that name allready Exists");
		}
	}

	/**
	 * Saves the player's array and returns it to NORMAL, so findPlayersArray stops matching it. It
	 * then rewrites the index and removes the player from editing and place mode.
	 */
	public void finish(Player p) {
		LightArray l = findPlayersArray(p);
		if (l != null) {
			l.save();
			l.setState(ArrayState.NORMAL);
			this.saveIndexFile(this.Indexes);
			playersEditing.remove(p.getDisplayName());
			if(placeModePlayers.contains(p.getDisplayName()))
			{
				placeModePlayers.remove(p.getDisplayName());
			}
		} else {
			p.sendMessage("You are not editing an array");
		}
	}

	/**
	 * Checks each loaded array with this name. Only its owner (matched by display name) or an
	 * operator may take it, which sets it to EDITING with this player as the one it reports to.
	 */
	public void editArray(Player p, String arrayName) {
		if (arrays.contains(arrayName)) {
			for (int i = 0; i < arraysInUse.size(); i++) {
				LightArray arr = arraysInUse.get(i);
				if (arr.getArrayName().equals(arrayName)) {
					if (!arr.getOwnerName().equals(p.getDisplayName()) && !p.isOp()) {
						p.sendMessage("You do not have permission to edit this array");
					}
					else {
						arr.setState(ArrayState.EDITING);
						arr.setPlayer(p);
						p.sendMessage("Array Loaded For Editing");
						playersEditing.add(p.getDisplayName());
					}
				}
			}
		} else {
			p.sendMessage("Array " + arrayName + " Not Found");
		}
	}

	public void togglePlaceMode(Player p){
		String name = p.getDisplayName();
		if(placeModePlayers.contains(name)){
			placeModePlayers.remove(name);
			p.sendMessage("Place Mode Off");
		}
		else {
			placeModePlayers.add(name);
			p.sendMessage("PlaceMode On");
		}
	}
	
	/**
	 * Removes the array from memory and the index only after its file is deleted; if deletion
	 * fails nothing else changes.
	 */
	public void deleteArray(String arrayName, Player p) {
		if (arrays.contains(arrayName)) {
			for (int i = 0; i < arraysInUse.size(); i++) {
				LightArray toDelete = arraysInUse.get(i);
				if (toDelete.getArrayName().equals(arrayName)) {
					if (!toDelete.getOwnerName().equals(p.getDisplayName()) && !p.isOp()) {
						p.sendMessage("You do not have permission to delete this array");
					} else {
						File toDel = toDelete.getFile();
						if (toDel.delete()) {
							arraysInUse.remove(toDelete);
							arrays.remove(arrayName);
							this.saveIndexFile(this.Indexes);
							p.sendMessage("Array Deleted");
						} else {
							p.sendMessage("Delete Failed");
						}
					}
				}
			}
		} else {
			p.sendMessage("Array " + arrayName + " Not Found");
		}
	}

	/**
	 * Writes each name as an INDEX_n element with a NAME attribute, numbered from zero in list
	 * order; e.g. names [hall, porch] give INDEX_0 NAME=hall and INDEX_1 NAME=porch.
	 */
	public void saveIndexFile(File indexFile) {
		boolean savedOK = true;
		Document indFile = new Document();
		Element root = new Element("ROOT");
		Element indexes = new Element("Indexes");
		indFile.setRootElement(root);
		root.addContent(indexes);
		
		for (int i = 0; i < arrays.size(); i++) {
			Element index = new Element("INDEX_" + i);
			index.setAttribute("NAME", arrays.get(i));
			indexes.addContent(index);
		}
		XMLOutputter out = new XMLOutputter();

		try {
			out.output(indFile, new FileOutputStream(indexFile));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			savedOK = false;
		} catch (IOException e) {
			e.printStackTrace();
			savedOK = false;
		}

		finally {
			if (savedOK) {
				log.info("Index File Created");
			} else {
				log.info("SAVE EXCEPTION ENCOUNTERED");
			}
	
		}
	}
	/**
	 * Appends names while INDEX_0, INDEX_1 and so on exist, stopping at the first gap; XML and I/O
	 * errors are printed and keep the names read so far.
	 */
	public void loadIndexFile(File indexFile) {
		try {
			SAXBuilder builder = new SAXBuilder();
			Document document = builder.build(indexFile);
			Element root = document.getRootElement();

			int i = 0;
			while (root.getChild("Indexes").getChild("INDEX_" + i) != null) {
				arrays.add(root
						.getChild("Indexes")
						.getChild("INDEX_" + i)
						.getAttributeValue("NAME").toString());
				log.info(arrays.get(i));
				i++;
			}

		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds each array in NORMAL state with no player, each reading its own file.
	 */
	public void loadArrays() {
		for (int i = 0; i < arrays.size(); i++) {
			String n = arrays.get(i);
			arraysInUse.add(new LightArray(ArrayState.NORMAL, n, null, this));
		}
		log.info("Arays Loaded");
	}
	
	public World getWorld(String world){
		return this.getServer().getWorld(world);
	}
	
	/**
	 * Compares canonical paths so that names resolving outside the folder are rejected. 'porch'
	 * resolves to porch.xml in the data folder and passes, while '../porch' resolves into its
	 * parent and fails. The added separator also stops a sibling folder whose name merely starts
	 * with the same text from passing. Any I/O error counts as outside.
	 */
	private boolean isInDataFolder(String arrayName) {
		try {
			File base = this.getDataFolder().getCanonicalFile();
			File target = new File(this.getDataFolder(), arrayName + ".xml").getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	/**
	 * Returns the first array not in NORMAL state whose current player equals p, or null; arrays
	 * loaded at startup have no player until edited.
	 */
	public LightArray findPlayersArray(Player p) {
		for (int i = 0; i < arraysInUse.size(); i++) {
			if (arraysInUse.get(i).getState() != ArrayState.NORMAL
					&& p.equals(arraysInUse.get(i).getPlayer())) {
				return arraysInUse.get(i);
			}
		}

		return null;
	}


}
