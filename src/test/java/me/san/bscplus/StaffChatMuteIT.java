/*
 * Integration tests that run the scmute command from the built jar inside one stub proxy shared by
 * all tests. The proxy is started once, with a config whose prefix is &6[Staff] and four players
 * holding different permission sets. Each run returns only the lines sent during that command,
 * prefixed by the sender's name and with colour codes stripped.
 */
package me.san.bscplus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import proxy.StubProxy;

class StaffChatMuteIT {

	@TempDir
	static Path folder;
	static StubProxy proxy;

	@BeforeAll
	static void start() throws Exception {
		Files.copy(Paths.get("target/BungeeStaffChat.jar"), folder.resolve("BungeeStaffChat.jar"));
		Files.createDirectory(folder.resolve("BungeeStaffChat"));
		// Writing config.yml first stops the plugin from copying its default, so replies carry
		// [Staff] rather than the bundled prefix.
		Files.write(folder.resolve("BungeeStaffChat/config.yml"), "general:\n  prefix: '&6[Staff]'\n".getBytes("UTF-8"));
		proxy = new StubProxy(folder.toFile(), "Steve=staffchat.use,staffchat.mute", "Alex=staffchat.*", "Bob=staffchat.use", "Carl=staffchat.mute");
	}

	@Test
	void mutesThenUnmutesWhenRunAgain() {
		// The same command three times shows that it toggles: muted, unmuted, then muted again.
		assertEquals(Arrays.asList("Steve> [Staff] StaffChat muted!"), proxy.run("Steve scmute"));
		assertEquals(Arrays.asList("Steve> [Staff] StaffChat unmuted!"), proxy.run("Steve scmute"));
		assertEquals(Arrays.asList("Steve> [Staff] StaffChat muted!"), proxy.run("Steve scmute"));
	}

	@Test
	void staffchatStarAlonePassesAndUseOrMuteAloneGetsNoReply() {
		assertEquals(Arrays.asList("Alex> [Staff] StaffChat muted!"), proxy.run("Alex scmute"));
		// Holding only staffchat.use or only staffchat.mute yields no message at all.
		assertEquals(Collections.emptyList(), proxy.run("Bob scmute"));
		assertEquals(Collections.emptyList(), proxy.run("Carl scmute"));
	}

	@Test
	void refusesTheConsole() {
		// The console is refused with a reply instead of being muted.
		assertEquals(Arrays.asList("console> Only players make execute StaffChat commands!"), proxy.run("console scmute"));
	}
}
