/*
 * Sets what a kit costs to use for "/esskit setcost <kit> <cost>". The cost is stored outside the
 * kit node, under "command-costs.kit-<kit>" in the Essentials configuration, after which the file
 * is saved and dispatchEssentialsReload is called.
 */
package com.talvitec.esskitmanager.command.commands;

import com.talvitec.esskitmanager.Lang;
import com.talvitec.esskitmanager.Permissions;
import com.talvitec.esskitmanager.command.EssentialsCommand;
import com.talvitec.esskitmanager.helper.Utils;
import com.talvitec.esskitmanager.helper.exceptions.InvalidUsageException;
import com.talvitec.esskitmanager.helper.exceptions.NoPermissionException;
import com.talvitec.esskitmanager.helper.exceptions.NumericException;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class CommandSetCost extends EssentialsCommand {

	public CommandSetCost(CommandSender sender, String cmd, String[] args) {
		super(sender, cmd, args);
	}

	@Override
	public boolean onCommand() throws NoPermissionException, InvalidUsageException, NumericException {
		if (this.cmd.equalsIgnoreCase("setcost")) {
			if (this.sender.hasPermission(Permissions.COMMAND_KIT_SET_COST)) {
				if (this.args.length == 2) {
					String targetKit = this.args[0];
					FileConfiguration essConfig = Utils.getEssentialsConfig();
					targetKit = (!essConfig.contains("kits." + targetKit) ? this.getKit(targetKit, essConfig)
							: targetKit);
					// The kit is checked before the cost, so an unknown kit with a non-numeric
					// cost reports the missing kit rather than throwing NumericException.
					if (this.isKit(targetKit, essConfig)) {
						if (Utils.isInteger(this.args[1])) {
							int targetCost = Integer.parseInt(this.args[1]);
							// Negative costs are stored as 0, so "setcost starter -5" writes 0 and
							// the message reports 0.
							if (targetCost < 0) {
								targetCost = 0;
							}
							// The key uses the resolved kit name, e.g. kit "Starter" gives
							// "command-costs.kit-Starter"; renaming a kit does not move this key.
							essConfig.set("command-costs.kit-" + targetKit, targetCost);
							Utils.saveEssentialsConfig(essConfig);
							this.dispatchEssentialsReload();
							Lang.sendMessage(this.sender, Lang.COMMAND_KIT_SETCOST, targetKit, String.valueOf(targetCost));
						} else {
							throw new NumericException();
						}
					} else {
						Lang.sendMessage(this.sender, Lang.COMMAND_GEN_KIT_DOES_NOT_EXIST, targetKit);
					}
					return true;
				} else {
					throw new InvalidUsageException("esskit setcost <kit> <cost>");
				}
			} else {
				throw new NoPermissionException(this.sender, this.cmd);
			}
		}
		return false;
	}

}
