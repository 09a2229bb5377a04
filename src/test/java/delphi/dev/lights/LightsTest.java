package delphi.dev.lights;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LightsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void firstEnableCreatesIndex() throws Exception {
		new Server(new File(folder.getRoot(), "plugins"), getClass().getClassLoader()).enable();
		assertTrue(new File(folder.getRoot(), "plugins/Lights/INDEXES.xml").isFile());
	}
}
