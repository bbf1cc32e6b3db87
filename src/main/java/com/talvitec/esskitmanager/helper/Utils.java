package com.talvitec.esskitmanager.helper;

import com.talvitec.esskitmanager.Lang;
import com.talvitec.esskitmanager.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Helpers shared by the commands: number checks, colour codes and Essentials' config.yml.
 */
public class Utils {

	/**
	 * Also false for null, empty text and values outside int's range, such as "3000000000".
	 */
	public static boolean isInteger(String str) {
		try {
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}
	
	/**
	 * Valid range is -32768 to 32767, so "40000" gives false. Null gives false too.
	 */
	public static boolean isShort(String str) {
		try {
			Short.parseShort(str);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}
	
	public static List<String> toLowerCaseList(List<String> list) {
		List<String> lcList = new ArrayList<String>();
		// Uses the default locale.
		for (String str : list) {
			lcList.add(str.toLowerCase());
		}
		return lcList;
	}
	
	/**
	 * Translates & colour codes, as Lang does.
	 */
	public static String replaceColour(String str) {
		return Lang.replaceColours(str);
	}
	
	/**
	 * The reverse of replaceColour: colour characters become & codes again, as kit lines hold them.
	 */
	public static String replaceBukkitColour(String str) {
		return str.replace(ChatColor.COLOR_CHAR, '&');
	}
	
	public static List<String> replaceBukkitColours(List<String> list) {
		List<String> replaced = new ArrayList<String>();
		for (String str : list) {
			replaced.add(replaceBukkitColour(str));
		}
		return replaced;
	}
	
	/**
	 * Essentials' config.yml, in the Essentials folder beside this plugin's data folder; a missing
	 * file reads as empty.
	 */
	public static FileConfiguration getEssentialsConfig() {
		return YamlConfiguration.loadConfiguration(getEssentialsConfigFile());
	}
	
	public static void saveEssentialsConfig(FileConfiguration essConfig) {
		try {
			essConfig.save(getEssentialsConfigFile());
		} catch (IOException ex) {
			// The command listener reports it as an internal error.
			throw new IllegalStateException("Could not save Essentials' config.yml", ex);
		}
	}
	
	private static File getEssentialsConfigFile() {
		// Main.getInstance() must not be null here, or this throws.
		return new File(Main.getInstance().getDataFolder().getParentFile(), "Essentials" + File.separator + "config.yml");
	}
}
