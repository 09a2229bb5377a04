package delphi.dev.lights;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Host;

/** What players do with the plug-in, loaded by the stand-in server from plugin.yml, through what they type and do. */
public class LightsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Host host;
	private File lights;

	@Before
	public void enable() throws Exception {
		// Redirected before the Host is built, because building it enables the plug-in, and
		// anything printed then should also land in the buffer.
		System.setOut(new PrintStream(out, true));
		// Server.enable reads plugin.yml and the main class it names through this class loader, so
		// both must be on the test classpath.
		host = new Host(new File(folder.getRoot(), "plugins"), getClass().getClassLoader());
		// The data folder is plugins plus the name from plugin.yml, so this path holds only while
		// that name is Lights.
		lights = new File(folder.getRoot(), "plugins/Lights");
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	/** Hands the lines to the server as its standard input would, and answers what they printed. */
	private String run(String... lines) {
		// Without the reset, messages from earlier calls such as create could satisfy a later
		// assertion.
		out.reset();
		for (String line : lines) {
			// Host.handle catches failures and prints them, so a bad line fails a test only
			// through a missing message.
			host.handle(line);
		}
		return out.toString();
	}

	/** PLAYER creates array NAME with a lamp at X 64 0 and a switch at X 65 0, and goes on editing it. */
	private String create(String player, String name, int x) {
		// The blocks are placed before /lcreate, so placing them adds nothing to the array; each
		// /ladd takes the block last looked at. With x = 2, the lamp is at 2 64 0 and the switch
		// at 2 65 0.
		return run(player + " place " + x + " 64 0 GLOWSTONE", player + " place " + x + " 65 0 STONE_BUTTON",
				player + " /lcreate " + name, player + " look " + x + " 64 0", player + " /ladd",
				player + " look " + x + " 65 0", player + " /ladd");
	}

	private String read(String file) throws IOException {
		return Files.readString(new File(lights, file).toPath());
	}

	private static void assertSays(String output, String... messages) {
		for (String message : messages) {
			// Matches substrings anywhere in the output; the failure message shows the whole
			// output.
			assertTrue(message + " not in:\n" + output, output.contains(message));
		}
	}

	@Test
	public void firstEnableCreatesIndex() {
		assertTrue(new File(lights, "INDEXES.xml").isFile());
	}

	@Test
	public void createChecksTheName() {
		assertSays(run("alice /lcreate hall"), "Array created and is now in edit mode");
		assertSays(run("bob /lcreate", "bob /lcreate ../x", "bob /lcreate hall"),
				"/lcreate <name>", "Invalid array name", "An array with that name allready Exists");
	}

	@Test
	public void addTakesOnlyGlowstoneAndStoneButtons() {
		assertSays(create("alice", "hall", 0), "Light Added", "Switch Added");
		// The lamp at 0 64 0 is already in the array, 9 64 0 is still air, and bob never created
		// an array.
		assertSays(run("alice look 0 64 0", "alice /ladd", "alice look 9 64 0", "alice /ladd", "bob /ladd"),
				"Light Allready in this array", "Only Stone Button and Glowstone Cab be Added to an Array",
				"[bob] You are not editing an array");
		assertSays(run("alice /lfinish"), "Array contains 1 Lights", "Array contains 1 Switches");
	}

	@Test
	public void placeModeAddsPlacedLampsAndSwitches() {
		assertSays(run("alice /lplacemode"), "You are not editing an array");
		// The second /lplacemode turns place mode off, so the lamp at 1 64 0 is not added, which
		// leaves 1 Lights.
		assertSays(run("alice /lcreate hall", "alice /lplacemode", "alice place 0 64 0 GLOWSTONE",
				"alice place 0 65 0 STONE_BUTTON", "alice /lplacemode", "alice place 1 64 0 GLOWSTONE", "alice /lfinish"),
				"PlaceMode On", "Light Added", "Switch Added", "Place Mode Off", "Array contains 1 Lights",
				"Array contains 1 Switches");
	}

	@Test
	public void breakingRemovesFromTheEditedArray() {
		create("alice", "hall", 0);
		// Host fires the break event before setting the block to air, so the plug-in still sees
		// the lamp or button.
		assertSays(run("alice break 0 64 0", "alice break 0 65 0", "alice /lfinish"),
				"Light Removed", "Switch Removed", "Array contains 0 Lights", "Array contains 0 Switches");
	}

	@Test
	public void finishWritesTheArrayAndTheIndex() throws IOException {
		assertSays(run("alice /lfinish"), "You are not editing an array");
		create("alice", "hall", 0);
		assertSays(run("alice /lfinish"), "Array Saved OK");
		assertSays(read("hall.xml"), "<Light_0 X_=\"0\" Y_=\"64\" Z_=\"0\"", "<Switch_0 X_=\"0\" Y_=\"65\" Z_=\"0\"",
				"Owner=\"alice\"", "World=\"world\"");
		assertSays(read("INDEXES.xml"), "NAME=\"hall\"");
	}

	@Test
	public void switchTogglesTheLampsAlsoAfterReload() {
		create("alice", "hall", 0);
		// This button is placed after /lfinish, so it is not part of the array.
		run("alice /lfinish", "alice place 5 65 0 STONE_BUTTON");
		assertSays(run("alice click 5 65 0", "block 0 64 0"), "GLOWSTONE");
		assertSays(run("alice click 0 65 0", "block 0 64 0"), "OBSIDIAN");
		// The lamp was left as obsidian, and bob is not the owner; it turning back to glowstone
		// shows the array was restored and any player can switch it.
		assertSays(run("reload", "bob click 0 65 0", "block 0 64 0"), "GLOWSTONE");
	}

	@Test
	public void ownerEditsAgainAfterReload() {
		create("alice", "hall", 0);
		// Placed after the reload while no one is editing, so it is added only by the /ladd after
		// /ledit.
		run("alice /lfinish", "reload", "alice place 1 64 0 GLOWSTONE", "alice look 1 64 0");
		assertSays(run("alice /ledit", "alice /ledit nope"), "/ledit <name>", "Array nope Not Found");
		assertSays(run("alice /ledit hall", "alice /ladd", "alice /lfinish"),
				"Array Loaded For Editing", "Light Added", "Array contains 2 Lights");
	}

	@Test
	public void deletedArrayStaysGoneAfterReload() throws IOException {
		create("alice", "hall", 0);
		create("bob", "room", 2);
		run("alice /lfinish", "bob /lfinish");
		assertSays(run("bob /ldelete hall", "bob /ldelete nope", "bob /ldelete"),
				"You do not have permission to delete this array", "Array nope Not Found", "/ldelete <name>");
		assertSays(run("alice /ldelete hall", "reload"), "Array Deleted");
		assertFalse(new File(lights, "hall.xml").exists());
		assertFalse(read("INDEXES.xml").contains("hall"));
		// The name can be used again, and bob's room at 2 still switches.
		assertSays(run("alice /lcreate hall", "bob click 2 65 0", "block 2 64 0"),
				"Array created and is now in edit mode", "OBSIDIAN");
	}

	@Test
	public void operatorEditsAnotherPlayersArray() {
		create("bob", "room", 0);
		run("bob /lfinish", "op carol", "carol place 1 64 0 GLOWSTONE", "carol look 1 64 0");
		assertSays(run("dave /ledit room"), "You do not have permission to edit this array");
		assertSays(run("carol /ledit room", "carol /ladd", "carol /lfinish"),
				"Array Loaded For Editing", "Light Added", "Array contains 2 Lights");
		// Carol's edit leaves bob as the owner, even after a reload.
		assertSays(run("reload", "bob /ledit room"), "Array Loaded For Editing");
	}
}
