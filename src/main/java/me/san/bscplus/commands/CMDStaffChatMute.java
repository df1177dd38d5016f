/*
 * Handles the scmute command, which toggles a staff chat mute flag for each player. Console
 * senders are refused. Permitted players are added to or removed from chatMuted, and each change
 * is confirmed using the configured prefix.
 */
package me.san.bscplus.commands;

import java.util.HashMap;

import me.san.bscplus.BungeeStaffChat;
import me.san.bscplus.util.ChatUtil;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMDStaffChatMute extends Command {

	/**
	 * A player being present as a key means they are muted; only true is ever stored, and unmuting
	 * removes the entry.
	 */
	public HashMap<ProxiedPlayer, Boolean> chatMuted = new HashMap<>();
	BungeeStaffChat bsc;

	public CMDStaffChatMute(BungeeStaffChat bsc) {
		super("scmute");
		this.bsc = bsc;
	}

	public void execute(CommandSender sender, String[] args) {
		if (!(sender instanceof ProxiedPlayer)){
			sender.sendMessage(new TextComponent(ChatUtil.format("&cOnly players make execute StaffChat commands!")));
			return;
		}
		ProxiedPlayer p = (ProxiedPlayer) sender;
		// Because && binds tighter than ||, a player needs both staffchat.use and staffchat.mute,
		// or staffchat.* alone; anyone else gets no reply.
		if (p.hasPermission("staffchat.use") && p.hasPermission("staffchat.mute") || p.hasPermission("staffchat.*")){
			if (!chatMuted.containsKey(p)){
				p.sendMessage(new TextComponent(ChatUtil.format(bsc.config.getString("general.prefix") + "&a StaffChat muted!")));
				chatMuted.put(p, true);
				return;
			}
			if (chatMuted.containsKey(p)){
				p.sendMessage(new TextComponent(ChatUtil.format(bsc.config.getString("general.prefix") + "&a StaffChat unmuted!")));
				chatMuted.remove(p);
				return;
			}
		}
	}
}
