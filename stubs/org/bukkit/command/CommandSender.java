/*
 * Stand-in for Bukkit's command sender (the console or a player).
 */
package org.bukkit.command;

import org.bukkit.permissions.Permission;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(Permission permission);

	String getName();
}
