/*
 * Sets up the plugin when the proxy enables it. On first start it copies the bundled config.yml
 * into the data folder, and on every start it loads that file as YAML into the public config
 * field. It then registers the scmute command and constructs the update checker, each getting this
 * plugin instance after config is loaded.
 */
package me.san.bscplus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import me.san.bscplus.commands.CMDStaffChatMute;
import me.san.bscplus.util.PluginUpdateUtil;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class BungeeStaffChat extends Plugin {

	public Configuration config;

	@Override
	public void onEnable(){
		File file = new File(getDataFolder(), "config.yml");
		try {
			// An existing file is left as it is, so a user's edited config survives restarts and
			// wins over the bundled default.
			if (!file.exists()){
				getDataFolder().mkdirs();
				try (InputStream in = getResourceAsStream("config.yml")){
					Files.copy(in, file.toPath());
				}
			}
			config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
		} catch (IOException e) {
			// A failed copy or read stops onEnable here, so neither the command nor the update
			// check is set up.
			throw new UncheckedIOException(e);
		}
		getProxy().getPluginManager().registerCommand(this, new CMDStaffChatMute(this));
		new PluginUpdateUtil(this);
	}
}
