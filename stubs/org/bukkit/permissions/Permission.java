/*
 * Stand-in for Bukkit's permission node. Permissions default to operators.
 */
package org.bukkit.permissions;

public class Permission {

	private final String name;

	public Permission(String name) {
		this.name = name;
	}
}
