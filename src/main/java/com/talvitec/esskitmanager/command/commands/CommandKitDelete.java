/*
 * Deletes a kit from the Essentials configuration for "/esskit delete <kit>". The name is
 * resolved, the kit node is set to null, the file is saved and dispatchEssentialsReload is called.
 * A name that resolves to no kit only produces a message and leaves the file unchanged.
 */
package com.talvitec.esskitmanager.command.commands;

import com.talvitec.esskitmanager.Lang;
import com.talvitec.esskitmanager.Permissions;
import com.talvitec.esskitmanager.command.EssentialsCommand;
import com.talvitec.esskitmanager.helper.Utils;
import com.talvitec.esskitmanager.helper.exceptions.InvalidUsageException;
import com.talvitec.esskitmanager.helper.exceptions.NoPermissionException;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class CommandKitDelete extends EssentialsCommand {

	public CommandKitDelete(CommandSender sender, String cmd, String[] args) {
		super(sender, cmd, args);
	}

	@Override
	public boolean onCommand() throws NoPermissionException, InvalidUsageException {
		if (this.cmd.equalsIgnoreCase("delete")) {
			if (this.sender.hasPermission(Permissions.COMMAND_KIT_DELETE)) {
				if (this.args.length == 1) {
					String targetKit = this.args[0];
					FileConfiguration essConfig = Utils.getEssentialsConfig();
					// getKit is consulted only when no key matches the typed name exactly; an
					// exact match is used as is.
					String resolvedKit = (!essConfig.contains("kits." + targetKit) ? this.getKit(targetKit, essConfig)
							: targetKit);
					if (this.isKit(resolvedKit, essConfig)) {
						// Setting the path to null removes the kit node from the configuration.
						essConfig.set("kits." + resolvedKit, null);
						Utils.saveEssentialsConfig(essConfig);
						this.dispatchEssentialsReload();
						Lang.sendMessage(this.sender, Lang.COMMAND_KIT_DELETE_SUCCESSFUL, resolvedKit);
					} else {
						// The error echoes the name as typed, while the success message uses the
						// resolved name.
						Lang.sendMessage(this.sender, Lang.COMMAND_GEN_KIT_DOES_NOT_EXIST, targetKit);
					}
					return true;
				} else {
					throw new InvalidUsageException("esskit delete <kit>");
				}
			} else {
				throw new NoPermissionException(this.sender, this.cmd);
			}
		}
		return false;
	}

}
