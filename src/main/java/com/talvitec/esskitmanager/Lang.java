package com.talvitec.esskitmanager;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Each constant pairs a path in messages.yml with a default text that uses & colour codes and
 * String.format placeholders.
 */
public enum Lang {
	COMMAND_GEN_INGAME("Command.General.In-game", "&cYou must be a player to use that command!"),
	COMMAND_ERROR("Command.General.Internal error", "&cAn internal error occurred."),
	COMMAND_GEN_USAGE("Command.General.Usage", "&cUsage: &4/%s"),
	COMMAND_GEN_NO_PERMISSION("Command.General.No permission", "&4You do not have access to that command."),
	COMMAND_GEN_NOT_FOUND("Command.General.Command not found", "&cInvalid command: &4%s"),
	COMMAND_GEN_INTEGER("Command.General.Numeric", "&6Please enter a valid integer between 0 and " + Integer.MAX_VALUE + " (inclusive)."),
	COMMAND_GEN_KIT_DOES_NOT_EXIST("Command.Kit.Delete.Does not exist", "&4%s &cis not a valid kit."),
	COMMAND_RELOAD("Command.General.Reload.Successful", "&6Successfully reloaded the configuration."),
	COMMAND_RELOAD_FAILED("Command.General.Reload.Unsuccessful", "&cError: &4Unsuccessfully reloaded the configuration."),
	COMMAND_KIT_CREATE_CREATED("Command.Kit.Create.Created", "&6Successfully created the kit &4%s&6."),
	COMMAND_KIT_CREATE_OVERWROTE("Command.Kit.Create.Overwrote", "&6Successfully overwrote the kit &4%s&6."),
	COMMAND_KIT_DELETE_SUCCESSFUL("Command.Kit.Delete.Successful", "&6Successfully deleted the kit '&4%s&6'."),
	COMMAND_KIT_RENAME("Command.Kit.Rename", "&6Successfully renamed &4%s &6to &4%s&6."),
	COMMAND_KIT_LIST("Command.Kit.List.Message", "&4%s &6items:"),
	COMMAND_KIT_LIST_FORMAT("Command.Kit.List.Format", "&6%s"),
	COMMAND_KIT_LIST_EMPTY("Command.Kit.List.Empty", "&4%s &6has no items in it."),
	COMMAND_KIT_SETDELAY("Command.Kit.Set delay", "&6Successfully set the delay of &4%s &6to &4%s&6 seconds."),
	COMMAND_KIT_SETCOST("Command.Kit.Set cost", "&6Successfully set the cost of &4%s &6to &4$%s&6.");
	
	/**
	 * Stays null until init runs, and format and pluralFormat read it, so messages must not be
	 * built before init.
	 */
	private static FileConfiguration messagesConfig = null;
	private final String def;
	private final String path;
	private static boolean initialised = false;
	
	private Lang(String path, String def) {
		this.path = path;
		this.def = def;
	}
	
	/**
	 * Gets the message formatted and colour coded.
	 * 
	 * @param args The placeholder arguments.
	 * @return The formatted and colour coded string.
	 */
	public String format(Object...args) {
		// A text set in messages.yml wins over def. Colour codes are translated after formatting,
		// so & codes inside the arguments are translated too.
		return replaceColours(String.format(messagesConfig.getString(path, def), args));
	}
	/**
	 * Gets the message with placeholders for either single/plural form.
	 * You can use the following placeholders to match plurals:
	 * <ul>
	 *  <li>{PLURAL &lt;singular&gt;|&lt;plural&gt;} to have a case-by-case plural. This is useful
	 *  for when you may want something to be in an adverb/verb form.</li>
	 *  <li>{PLURALA &lt;singular&gt;|&lt;plural&gt;} to put a word in addition to the pluralised verb.
	 *  There MUST be a space followed by exactly one word either before or after the verb for this
	 *  to work (e.g. "is 1 rock" and "are 2 rocks").</li>
	 * </ul>
	 * All of these placeholders MUST be exact. For example, specifying PLURAL instead of PLURALA will
	 * mess it up even if PLURALA was the correct one.
	 * 
	 * @param amount The amount of items.
	 * @param args The placeholder arguments.
	 * @return The formatted and colour coded string.
	 */
	public String pluralFormat(int amount, Object... args) {
		// Unlike format there is no fallback to def, so the path must be present in messages.yml.
		String repl = messagesConfig.getString(path);
		// Example: "{PLURALA rock|rocks}" becomes "is 1 rock" for 1 and "are 3 rocks" for 3.
		repl = repl.replaceAll("\\{PLURALA (.*)\\|(.*)\\}", amount == 1 ? "is " + amount + " $1" : "are " + amount + " $2");
		repl = repl.replaceAll("\\{PLURAL (.*)\\|(.*)\\}", amount == 1 ? "$1" : "$2");
		return replaceColours(String.format(repl, args));
	}
	
	public static String replaceColours(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	/**
	 * Initialises/reinitialises messages.yml.
	 * 
	 * @param reinit Whether to skip writing missing default messages.
	 */
	public static void init(boolean reinit) {
		// A missing messages.yml loads as an empty configuration.
		File ref = new File(Main.getInstance().getDataFolder(), "messages.yml");
		messagesConfig = YamlConfiguration.loadConfiguration(ref);
		
		// Ensure defaults are loaded.
		if (!reinit) {
			for (Lang l : Lang.values()) {
				if (!messagesConfig.isSet(l.getPath())) {
					messagesConfig.set(l.getPath(), l.getDefault());
				}
			}	
		}
		
		// initialised becomes true only if the save succeeds; on failure the loaded messages are
		// still used from memory.
		try {
			messagesConfig.save(ref);
			initialised = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void sendMessage(CommandSender target, String message) {
		// The message is passed as an argument, so % signs in it are not read as format codes, and
		// its own & codes are not translated here.
		target.sendMessage(String.format(replaceColours("&7[&5EssentialsKitManager&7] %s"), message));
	}
	
	public static void sendRawMessage(CommandSender target, String message) {
		target.sendMessage(replaceColours(message));
	}
	
	public static void sendMessage(CommandSender target, Lang message, Object... args) {
		String s = message.format(args);
		if (!s.isEmpty()) {
			sendMessage(target, s);
		}
	}
	
	public static void sendRawMessage(CommandSender target, Lang message, Object... args) {
		String s = replaceColours(message.format(args));
		if (!s.isEmpty()) {
			target.sendMessage(s);
		}
	}
	
	private String getPath() {
		return path;
	}
	private String getDefault() {
		return def;
	}
	public static boolean isInitialised() {
	return initialised;
	}
}
