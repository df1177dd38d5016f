package me.san.bscplus.util;

import net.md_5.bungee.api.ChatColor;

/**
 * Chat helper methods.
 */
public class ChatUtil {
	/**
	 * Formats strings to color.
	 * 
	 * @param s String to translate.
	 */
	public static String format(String s){
		// Only '&' followed by a valid color or format code is turned into a section-sign code;
		// other '&' characters are left as they are.
		return ChatColor.translateAlternateColorCodes('&', s);
	}
}
