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

/** Each job of the plug-in, loaded by the stand-in server from plugin.yml, through what players type and do. */
public class LightsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Host host;
	private File lights;

	@Before
	public void enable() throws Exception {
		System.setOut(new PrintStream(out, true));
		host = new Host(new File(folder.getRoot(), "plugins"), getClass().getClassLoader());
		lights = new File(folder.getRoot(), "plugins/Lights");
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	/** Hands the lines to the server as its standard input would, and answers what they printed. */
	private String run(String... lines) {
		out.reset();
		for (String line : lines) {
			host.handle(line);
		}
		return out.toString();
	}

	/** PLAYER creates array NAME with a lamp at X 64 0 and a switch at X 65 0, and goes on editing it. */
	private String create(String player, String name, int x) {
		return run(player + " place " + x + " 64 0 GLOWSTONE", player + " place " + x + " 65 0 STONE_BUTTON",
				player + " /lcreate " + name, player + " look " + x + " 64 0", player + " /ladd",
				player + " look " + x + " 65 0", player + " /ladd");
	}

	private String read(String file) throws IOException {
		return Files.readString(new File(lights, file).toPath());
	}

	private static void assertSays(String output, String... messages) {
		for (String message : messages) {
			assertTrue(message + " not in:\n" + output, output.contains(message));
		}
	}

	@Test
	public void firstEnableCreatesIndex() {
		assertTrue(new File(lights, "INDEXES.xml").isFile());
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
	}
}
