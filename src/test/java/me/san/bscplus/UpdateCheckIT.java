/*
 * Checks the console report of the update check for each version the stub update server publishes:
 * equal to the jar's 1.0, newer, empty and unreachable.
 */
package me.san.bscplus;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import proxy.StubProxy;

class UpdateCheckIT {

	@ParameterizedTest
	@CsvSource({"1.0, You have the most recent version", "2.0, Your version: 1.0", "'', ERR_VERSION_NULL", ", ERR_IOEXCEPTION"})
	void reportsOnTheConsole(String published, String expected, @TempDir Path folder) throws Exception {
		// An empty CSV cell arrives as null, so the property is cleared and the stub server fails
		// as unreachable, while the quoted '' gives an empty string.
		if (published == null){
			System.clearProperty("spigot.version");
		} else {
			System.setProperty("spigot.version", published);
		}
		Files.copy(Paths.get("target/BungeeStaffChat.jar"), folder.resolve("BungeeStaffChat.jar"));
		StubProxy proxy = new StubProxy(folder.toFile());
		// The failure message lists every captured line.
		assertTrue(proxy.lines.stream().anyMatch(line -> line.startsWith("console> ") && line.contains(expected)), proxy.lines.toString());
	}
}
