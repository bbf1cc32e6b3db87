/*
 * Changes only the delay of an existing kit for "/esskit setdelay <kit> <delay>". It writes
 * "kits.<kit>.delay" in the Essentials configuration, saves the file and calls
 * dispatchEssentialsReload. An unknown kit produces a message, and a non-integer delay throws
 * NumericException.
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

public class CommandSetDelay extends EssentialsCommand {

	public CommandSetDelay(CommandSender sender, String cmd, String[] args) {
		super(sender, cmd, args);
	}

	@Override
	public boolean onCommand() throws NoPermissionException, InvalidUsageException, NumericException {
		if (this.cmd.equalsIgnoreCase("setdelay")) {
			if (this.sender.hasPermission(Permissions.COMMAND_KIT_SET_DELAY)) {
				if (this.args.length == 2) {
					String targetKit = this.args[0];
					FileConfiguration essConfig = Utils.getEssentialsConfig();
					// Uses the same resolution as the other kit commands: the exact key first,
					// otherwise the name getKit returns.
					targetKit = (!essConfig.contains("kits." + targetKit) ? this.getKit(targetKit, essConfig)
							: targetKit);
					if (this.isKit(targetKit, essConfig)) {
						if (Utils.isInteger(this.args[1])) {
							int targetDelay = Integer.parseInt(this.args[1]);
							// A negative delay is clamped to 0, matching how the create command
							// treats its optional delay.
							if (targetDelay < 0) {
								targetDelay = 0;
							}
							// Only the delay key is written, so the kit's items and other keys
							// stay as they were, unlike the create command, which replaces the
							// whole node.
							essConfig.set("kits." + targetKit + ".delay", targetDelay);
							Utils.saveEssentialsConfig(essConfig);
							this.dispatchEssentialsReload();
							// The reported delay is the value actually stored after clamping, e.g.
							// input -10 is reported as 0.
							Lang.sendMessage(this.sender, Lang.COMMAND_KIT_SETDELAY, targetKit, String.valueOf(targetDelay));
						} else {
							throw new NumericException();
						}
					} else {
						Lang.sendMessage(this.sender, Lang.COMMAND_GEN_KIT_DOES_NOT_EXIST, targetKit);
					}
					return true;
				} else {
					throw new InvalidUsageException("esskit setdelay <kit> <delay>");
				}
			} else {
				throw new NoPermissionException(this.sender, this.cmd);
			}
		}
		return false;
	}

}
