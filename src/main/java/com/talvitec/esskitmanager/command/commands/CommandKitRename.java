/*
 * Renames a kit for "/esskit rename <kit> <newkit>". It resolves the old name, copies its node to
 * the new path, saves the file and calls dispatchEssentialsReload. A kit already under the new
 * name is replaced.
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

public class CommandKitRename extends EssentialsCommand {

	public CommandKitRename(CommandSender sender, String cmd, String[] args) {
		super(sender, cmd, args);
	}

	@Override
	public boolean onCommand() throws NoPermissionException, InvalidUsageException {
		if (this.cmd.equalsIgnoreCase("rename")) {
			if (this.sender.hasPermission(Permissions.COMMAND_KIT_RENAME)) {
				if (this.args.length == 2) {
					String strTarget = this.args[0];
					String newKit = this.args[1];
					FileConfiguration essConfig = Utils.getEssentialsConfig();
					// Only the old name goes through getKit; newKit is used exactly as typed.
					strTarget = (!essConfig.contains("kits." + strTarget) ? this.getKit(strTarget, essConfig)
							: strTarget);
					if (this.isKit(strTarget, essConfig)) {
						// The node is read before it is cleared. Clearing first and then setting
						// means that renaming a kit to its own name still leaves it in place.
						Object kitMap = essConfig.get("kits." + strTarget);
						essConfig.set("kits." + strTarget, null);
						essConfig.set("kits." + newKit, kitMap);
						Utils.saveEssentialsConfig(essConfig);
						this.dispatchEssentialsReload();
						Lang.sendMessage(this.sender, Lang.COMMAND_KIT_RENAME, strTarget, newKit);
					} else {
						Lang.sendMessage(this.sender, Lang.COMMAND_GEN_KIT_DOES_NOT_EXIST, strTarget);
					}
					return true;
				} else {
					throw new InvalidUsageException("esskit rename <kit> <newkit>");
				}
			} else {
				throw new NoPermissionException(this.sender, this.cmd);
			}
		}
		return false;
	}

}
