/*
 * Stand-in for Bukkit's server interface: only the members the plugin calls.
 */
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	BukkitScheduler getScheduler();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	CommandSender getConsoleSender();
}
