/*
 * Stand-in for the BungeeCord proxy, which no registry here serves: it mocks the ProxyServer
 * members that loading uses and loads the jar with the API's own PluginManager.
 * Arguments: <folder with the jar> [name=permission,permission ...]; then "<name> <command>" lines.
 */
package proxy;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.PluginManager;

public class StubProxy {

	static {
		// The factory applies to the whole JVM, so https URLs opened from here on are answered by
		// UpdateServer instead of the network.
		URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new UpdateServer() : null);
	}

	public final List<String> lines = new ArrayList<>();
	private final PluginManager manager;
	private final Map<String, CommandSender> senders = new HashMap<>();

	public StubProxy(File folder, String... players) {
		// Unstubbed methods return Mockito defaults (null, false, zero or empty), where a running
		// proxy returns live objects.
		ProxyServer proxy = mock(ProxyServer.class);
		when(proxy.getLogger()).thenReturn(Logger.getLogger("proxy"));
		when(proxy.getPluginsFolder()).thenReturn(folder);
		when(proxy.getConfig()).thenReturn(mock(ProxyConfig.class));
		// This console is a mock named console that holds no permissions, whereas BungeeCord's
		// console is named CONSOLE and passes every permission check.
		when(proxy.getConsole()).thenReturn(sender(CommandSender.class, "console"));
		for (String player : players){
			sender(ProxiedPlayer.class, player);
		}
		if (ProxyServer.getInstance() == null){
			ProxyServer.setInstance(proxy);
		}
		manager = new PluginManager(proxy);
		when(proxy.getPluginManager()).thenReturn(manager);
		manager.detectPlugins(folder);
		manager.loadPlugins();
		manager.enablePlugins();
	}

	private CommandSender sender(Class<? extends CommandSender> type, String player) {
		String[] parts = player.split("=", 2);
		String name = parts[0];
		List<String> permissions = Arrays.asList(parts.length > 1 ? parts[1].split(",") : new String[0]);
		CommandSender sender = mock(type, call -> {
			switch (call.getMethod().getName()){
			case "getName":
				return name;
			case "hasPermission":
				return permissions.contains(call.getArgument(0));
			case "sendMessage":
				Object message = call.getArgument(0);
				String line = name + "> " + ChatColor.stripColor(message instanceof BaseComponent ? ((BaseComponent) message).toPlainText() : message.toString());
				System.out.println(line);
				lines.add(line);
				return null;
			}
			return RETURNS_DEFAULTS.answer(call);
		});
		senders.put(name, sender);
		return sender;
	}

	public List<String> run(String line) {
		int from = lines.size();
		String[] words = line.split(" ", 2);
		CommandSender sender = senders.get(words[0]);
		if (sender == null || words.length < 2 || !manager.dispatchCommand(sender, words[1].replaceFirst("^/", ""))){
			System.out.println("Not run: " + line);
		}
		return new ArrayList<>(lines.subList(from, lines.size()));
	}

	public static void main(String[] args) {
		StubProxy proxy = new StubProxy(new File(args[0]), Arrays.copyOfRange(args, 1, args.length));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()){
			proxy.run(in.nextLine());
		}
	}
}
