/*
 * Checks whether the running plugin version matches the version published through the SpigotMC
 * legacy update endpoint, and reports the result on the proxy console. The constructor runs the
 * check synchronously, so the caller waits for the whole HTTP round trip. The check sends a
 * request body built from key, reads one line of the response, and compares it as exact text with
 * the plugin description version. A null line, a bad URL or an I/O failure each print their own
 * error block instead of throwing.
 */
package me.san.bscplus.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import me.san.bscplus.BungeeStaffChat;

import net.md_5.bungee.api.chat.TextComponent;

public class PluginUpdateUtil {

	/**
	 * Start of the request body; the same value used in the URL's resource parameter is appended
	 * to it before sending.
	 */
	private String key = "key=YOUR_API_KEY&resource=";
	BungeeStaffChat bsc;
	
	public PluginUpdateUtil(BungeeStaffChat bsc){
		this.bsc = bsc;
		// Creating an instance is what starts the check, and nothing else here runs it again.
		versionChecker();
	}
	
	private void versionChecker(){
		bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&a[BungeeStaffChat] Checking for an update from spigot...")));
		try {
			// The int is concatenated into the query string, giving a fixed request URL; a failure
			// to open the connection surfaces as the IOException caught below.
			HttpURLConnection connection = (HttpURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=" + 73101).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("GET");
			// try-with-resources closes the output stream once the body is written, before the
			// response stream is requested.
			try (OutputStream out = connection.getOutputStream()){
				out.write((key + 73101).getBytes("UTF-8"));
			}
			// Only the first line of the response is read and taken as the published version.
			String version;
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))){
				version = reader.readLine();
			}
			// readLine returns null when the response has no content, so this branch reports a
			// failed check rather than comparing against null.
			if (version == null){
				bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&cBungeeStaffChat] Could not check for update for BungeeStaffChat!")));
				bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&cERR_VERSION_NULL")));
				bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&cThis usually means you don't have an internet connection or spigot is down.")));
				return;
			} else {
				// Plain string equality, so any difference, including a local version ahead of the
				// published one, is reported as not the latest.
				if (!version.equals(bsc.getDescription().getVersion())){
					bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&c-----------------------------------")));
					bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&c[BungeeStaffChat] You do not have the latest version of BungeeStaffChat!")));
					bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&c-")));
					bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&c- Your version: " + bsc.getDescription().getVersion())));
					bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&c-")));
					bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&c- Please download the latest version of BungeeStaffChat!")));
					bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&c- http://spigotmc.org/resource/bungeestaffchat.73101/")));
					bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&c-")));
					bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&c-----------------------------------")));
				} else {
					bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&a[BungeeStaffChat] You have the most recent version of BungeeStaffChat!")));
				}
			}
		} catch (MalformedURLException e) {
			// MalformedURLException extends IOException, so this clause has to come before the
			// general one to give a bad URL its own error code.
			bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&cBungeeStaffChat] Could not check for update for BungeeStaffChat!")));
			bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&cERR_MALFORMED_URL_EXCEPTION")));
			bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&cThis is an internal error. Contact the plugin developer.")));
			e.printStackTrace();
		} catch (IOException e) {
			// Any other failure while connecting, writing the body or reading the response ends
			// here; the stack trace follows the console messages.
			bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&cBungeeStaffChat] Could not check for update for BungeeStaffChat!")));
			bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&cERR_IOEXCEPTION")));
			bsc.getProxy().getConsole().sendMessage(new TextComponent(ChatUtil.format("&cThis usually means you don't have an internet connection or spigot is down.")));
			e.printStackTrace();
		}
		
	}
	
}
