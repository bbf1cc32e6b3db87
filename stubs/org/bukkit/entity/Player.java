/*
 * Stand-in for Bukkit's online player: a name, an inventory and the operator flag. Messages sent
 * to the player print on standard output.
 */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;

public class Player implements CommandSender {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op = false;

	public Player(String name) {
		this.name = name;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/**
	 * Permissions default to operators.
	 */
	@Override
	public boolean hasPermission(Permission permission) {
		// Every permission follows op here, unlike Bukkit's per-permission defaults.
		return op;
	}

	@Override
	public String getName() {
		return name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void setOp(boolean op) {
		this.op = op;
	}
}
