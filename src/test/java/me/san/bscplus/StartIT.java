/*
 * Starts the built jar with only the jar in the plugin folder and checks first-start behaviour:
 * the bundled config is written, the update check is logged first on the console, and the command
 * works.
 */
package me.san.bscplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import proxy.StubProxy;

class StartIT {

	@Test
	void writesTheDefaultConfigRegistersScmuteAndChecksForAnUpdate(@TempDir Path folder) throws Exception {
		Files.copy(Paths.get("target/BungeeStaffChat.jar"), folder.resolve("BungeeStaffChat.jar"));
		StubProxy proxy = new StubProxy(folder.toFile(), "Steve=staffchat.use,staffchat.mute");
		assertEquals("general:\n  prefix: '&8[&cStaffChat&8]'\n", new String(Files.readAllBytes(folder.resolve("BungeeStaffChat/config.yml")), "UTF-8"));
		assertEquals("console> [BungeeStaffChat] Checking for an update from spigot...", proxy.lines.get(0));
		// The stub drops the leading slash, and the reply uses the default prefix with colour
		// codes removed.
		assertEquals(Arrays.asList("Steve> [StaffChat] StaffChat muted!"), proxy.run("Steve /scmute"));
	}
}
