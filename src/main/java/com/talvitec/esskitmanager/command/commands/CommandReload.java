/*
 * Handles "/esskit reload": it reloads the plugin's configuration, runs loadConfiguration and
 * re-initialises Lang, then confirms. Any exception in those steps is caught and reported to the
 * sender, and the command still returns true.
 */
package com.talvitec.esskitmanager.command.commands;

import com.talvitec.esskitmanager.Lang;
import com.talvitec.esskitmanager.Permissions;
import com.talvitec.esskitmanager.command.EssentialsCommand;
import com.talvitec.esskitmanager.helper.exceptions.NoPermissionException;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class CommandReload extends EssentialsCommand {

	public CommandReload(CommandSender sender, String cmd, String[] args) {
		super(sender, cmd, args);
	}

	@Override
	public boolean onCommand() throws NoPermissionException {
		if (this.cmd.equalsIgnoreCase("reload")) {
			if (this.sender.hasPermission(Permissions.COMMAND_RELOAD_CONFIG)) {
				try {
					this.getPlugin().reloadConfig();
					this.getPlugin().loadConfiguration();
					Lang.init(true);
					Lang.sendMessage(this.sender, Lang.COMMAND_RELOAD);
				} catch (Exception ex) {
					// If the COMMAND_RELOAD_FAILED text is null, a hard-coded message naming the
					// exception's simple class is sent instead, e.g. "Reload failed due to a(n)
					// NullPointerException exception."
					if (Lang.COMMAND_RELOAD_FAILED != null) {
						Lang.sendMessage(this.sender, Lang.COMMAND_RELOAD_FAILED);
					} else {
						this.sender
								.sendMessage(ChatColor.DARK_RED
										+ "Error: "
										+ ChatColor.RED
										+ "Reload failed due to a(n) "
										+ ex.getClass().getSimpleName()
										+ " exception.");
					}
				}
				return true;
			} else {
				throw new NoPermissionException(this.sender, this.cmd);
			}
		}
		return false;
	}

}
