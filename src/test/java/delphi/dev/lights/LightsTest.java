package delphi.dev.lights;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Host;

public class LightsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void firstEnableCreatesIndex() throws Exception {
		new Host(new File(folder.getRoot(), "plugins"), getClass().getClassLoader());
		assertTrue(new File(folder.getRoot(), "plugins/Lights/INDEXES.xml").isFile());
	}
}
