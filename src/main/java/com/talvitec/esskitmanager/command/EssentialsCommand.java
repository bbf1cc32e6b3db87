/*
 * Shared base for subcommands. It stores the sender, the subcommand name and the remaining
 * arguments. Its helpers match a kit name against the "kits" entry of an Essentials configuration
 * without regard to case, run "ess reload" as the console, and rebuild the typed command.
 */
package com.talvitec.esskitmanager.command;

import com.talvitec.esskitmanager.Main;
import com.talvitec.esskitmanager.helper.Utils;
import com.talvitec.esskitmanager.helper.exceptions.InvalidUsageException;
import com.talvitec.esskitmanager.helper.exceptions.NoPermissionException;
import com.talvitec.esskitmanager.helper.exceptions.NumericException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class EssentialsCommand {

	protected CommandSender sender = null;
	protected String cmd = "";
	protected String[] args= {};
	
	public EssentialsCommand(CommandSender sender, String cmd, String[] args) {
		this.sender = sender;
		this.cmd = cmd;
		this.args = args;
	}
	
	public abstract boolean onCommand() throws NoPermissionException, InvalidUsageException, NumericException;
	
	protected void dispatchEssentialsReload() {
		Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "ess reload");
	}
	
	@SuppressWarnings("unchecked")
	protected String getKit(String kit, FileConfiguration essConfig) {
		if (kit != null && essConfig != null) {
			Map<String, Object> kitMap = new HashMap<String, Object>();
			if (essConfig != null) {
				Object kitObj = essConfig.get("kits");
				if (kitObj instanceof Map) {
					kitMap = (Map<String, Object>)kitObj;
				} else if (kitObj instanceof ConfigurationSection) {
					// getValues(false) takes only the kit names directly under "kits". A value
					// that is neither a Map nor a section leaves the map empty.
					kitMap = ((ConfigurationSection)kitObj).getValues(false);
				}
			}

			
			List<String> kitNames = new ArrayList<String>(kitMap.keySet());
			List<String> lcKitNames = Utils.toLowerCaseList(kitNames);
			// Depends on Utils.toLowerCaseList keeping the order and length of kitNames, since an
			// index found in the lowercase list is used to read kitNames.
			return lcKitNames.contains(kit.toLowerCase()) ? kitNames.get(lcKitNames.indexOf(kit.toLowerCase())) : kit;
		} else {
			return kit;
		}
	}
	
	@SuppressWarnings("unchecked")
	protected boolean isKit(String kit, FileConfiguration essConfig) {
		Map<String, Object> kitMap = new HashMap<String, Object>();
		if (essConfig != null) {
			Object kitObj = essConfig.get("kits");
			if (kitObj instanceof Map) {
				kitMap = (Map<String, Object>)kitObj;
			} else if (kitObj instanceof ConfigurationSection) {
				kitMap = ((ConfigurationSection)kitObj).getValues(false);
			}
		}
		
		// True only when both arguments are non-null and a kit name equals the lowercased kit.
		return kit != null && essConfig != null && Utils.toLowerCaseList(new ArrayList<String>(kitMap.keySet())).contains(kit.toLowerCase());
	}
	
	protected Main getPlugin() {
		return Main.getInstance();
	}
	
	public String getFullCommand() {
		StringBuilder sbCommand = new StringBuilder(cmd).append(" ");
		for (String arg : args) {
			sbCommand.append(arg).append(" ");
		}
		// Joins with spaces and trims the final one, so cmd "rename" with args ["a", "b"] gives
		// "rename a b".
		return sbCommand.toString().trim();
	}
}
