/*
 * Prints the numbered command list for "/esskit help" to the sender. The constructor fills a
 * sorted map from usage text to description, and onCommand checks the command name, the permission
 * and the argument count in that order before sending anything.
 */
package com.talvitec.esskitmanager.command.commands;

import com.talvitec.esskitmanager.Permissions;
import com.talvitec.esskitmanager.command.EssentialsCommand;
import com.talvitec.esskitmanager.helper.Utils;
import com.talvitec.esskitmanager.helper.exceptions.InvalidUsageException;
import com.talvitec.esskitmanager.helper.exceptions.NoPermissionException;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class CommandHelp extends EssentialsCommand {

	/**
	 * TreeMap keeps the usage keys in alphabetical order, so "create <kit> [<delay>]" prints as
	 * entry 1 and "setdelay <kit> <delay>" as entry 8. The sort is by the whole key, placeholders
	 * included.
	 */
	private SortedMap<String, String> commandList = new TreeMap<String, String>();

	public CommandHelp(CommandSender sender, String cmd, String[] args) {
		super(sender, cmd, args);
		commandList.put("help", "View a list of all the commands and their description.");
		commandList.put("reload", "Reload the messages configuration.");
		commandList.put("create <kit> [<delay>]",
				"Create/overwrite an Essentials kit with an optional parameter of a delay.");
		commandList.put("delete <kit>", "Delete an Essentials kit.");
		commandList.put("rename <kit> <newkit>", "Rename an Essentials kit. (Will overwrite if new kit already exists)");
		commandList.put("list <kit>", "List all the items in a kit.");
		commandList.put("setdelay <kit> <delay>", "Set the delay of a kit.");
		commandList.put("setcost <kit> <cost>", "Set the cost of a kit.");
	}

	@Override
	public boolean onCommand() throws NoPermissionException, InvalidUsageException {
		// Returns false when cmd names some other command; true only once the help text has been
		// sent.
		if (this.cmd.equalsIgnoreCase("help")) {
			if (this.sender.hasPermission(Permissions.COMMAND_HELP)) {
				// Help takes no arguments: "/esskit help 2" throws InvalidUsageException rather
				// than paging.
				if (this.args.length == 0) {
					this.sender.sendMessage(ChatColor.GOLD + "EssentialsKitManager command(s) (" + this.commandList.size()
							+ "):");
					if (!this.commandList.isEmpty()) {
						// Keys are copied into a list so the loop index can serve as the 1-based
						// number shown before each entry.
						List<String> commands = new ArrayList<String>(this.commandList.keySet());
						for (int i = 0; i < commands.size(); i++) {
							String command = commands.get(i);
							// Only the description passes through Utils.replaceColour; the usage
							// key is sent as written.
							this.sender.sendMessage(ChatColor.DARK_RED + String.valueOf(i + 1) + ChatColor.GOLD
									+ ". /esskit " + command + ChatColor.RED + " - " + ChatColor.GOLD
									+ Utils.replaceColour(this.commandList.get(command)));
						}
					} else {
						this.sender.sendMessage(ChatColor.RED + "There are no commands!");
					}
					return true;
				} else {
					throw new InvalidUsageException("esskit help");
				}
			} else {
				throw new NoPermissionException(this.sender, this.cmd);
			}
		}
		return false;
	}

}
