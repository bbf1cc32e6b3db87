/*
 * Handles /essentialskit. With no arguments it shows the plugin version. Otherwise the first
 * argument picks an EKMCommand, the other arguments are copied into a new array, and the matching
 * class is built by reflection. Its onCommand result is returned. Exceptions thrown by the
 * subcommand are turned into chat messages, so each handled case returns true.
 */
package com.talvitec.esskitmanager.command;

import com.talvitec.esskitmanager.Lang;
import com.talvitec.esskitmanager.Main;
import com.talvitec.esskitmanager.helper.exceptions.InvalidUsageException;
import com.talvitec.esskitmanager.helper.exceptions.NoPermissionException;
import com.talvitec.esskitmanager.helper.exceptions.NumericException;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandListener implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equals("essentialskit")) {
			if (args.length == 0) {
				sender.sendMessage(ChatColor.GOLD + "EssentialsKitManager v" + getPlugin().getDescription().getVersion() + " by ExampleAuthor");
				return true;
			} else {
				String strCommand = args[0];
				List<String> lstNewArgs = new ArrayList<String>();
				// Copies args from index 1 onward, so "/esskit rename a b" gives strCommand
				// "rename" and newArgs ["a", "b"].
				for (int i = 1; i < args.length; ++i) {
					lstNewArgs.add(args[i]);
				}
				String[] newArgs = lstNewArgs.toArray(new String[lstNewArgs.size()]);
				
				try {
					EKMCommand ekmCommand = EKMCommand.getCommand(strCommand);
					if (ekmCommand == null) {
						Lang.sendMessage(sender, Lang.COMMAND_GEN_NOT_FOUND, strCommand);
						return true;
					}
					Class<? extends EssentialsCommand> commandClass = ekmCommand.getCommandClass();
					// Every command class needs a public (CommandSender, String, String[])
					// constructor. An exception thrown inside that constructor comes back wrapped
					// in InvocationTargetException and lands in the general catch, not the
					// specific ones.
					Constructor<? extends EssentialsCommand> commandConstructor = commandClass.getConstructor(CommandSender.class, String.class, String[].class);
					EssentialsCommand essentialsCommand = commandConstructor.newInstance(sender, strCommand, newArgs);
					return essentialsCommand.onCommand();
				} catch(NoPermissionException ex) {
					Lang.sendMessage(sender, Lang.COMMAND_GEN_NO_PERMISSION);
					return true;
				} catch (InvalidUsageException ex) {
					Lang.sendMessage(sender, Lang.COMMAND_GEN_USAGE, ex.getUsage());
					return true;
				} catch (NumericException ex) {
					Lang.sendMessage(sender, Lang.COMMAND_GEN_INTEGER);
					return true;
				} catch (Exception ex) {
					// The class name fills a %s only if the configured text has one, because
					// String.format ignores extra arguments.
					Lang.sendMessage(sender, Lang.COMMAND_ERROR, ex.getClass().getSimpleName());
					ex.printStackTrace();
					return true;
				}
			}
		}
		// Returned only for other command names; false makes Bukkit show that command's usage.
		return false;
	}
	
	private Main getPlugin() {
		return Main.getInstance();
	}
}
