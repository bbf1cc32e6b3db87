/*
 * Limits a subcommand to players. Other senders get the in-game-only message, and the Player is
 * passed on to the subclass's onCommand(Player).
 */
package com.talvitec.esskitmanager.command;

import com.talvitec.esskitmanager.Lang;
import com.talvitec.esskitmanager.helper.exceptions.InvalidUsageException;
import com.talvitec.esskitmanager.helper.exceptions.NoPermissionException;
import com.talvitec.esskitmanager.helper.exceptions.NumericException;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class EssentialsPlayerCommand extends EssentialsCommand {

	public EssentialsPlayerCommand(CommandSender sender, String cmd, String[] args) {
		super(sender, cmd, args);
	}
	
	@Override
	public boolean onCommand() throws NoPermissionException, InvalidUsageException, NumericException {
		if (!(sender instanceof Player)) {
			if (sender != null) {
				Lang.sendMessage(sender, Lang.COMMAND_GEN_INGAME);
			}
			// Returns true so Bukkit does not add a usage message. A null sender is turned away
			// without any message.
			return true;
		}
		return onCommand((Player)sender);
	}
	
	protected abstract boolean onCommand(Player player) throws NoPermissionException, InvalidUsageException, NumericException;
}
