/*
 * Holds one static Permission per command node and keeps a list of them. initPermissions creates
 * or empties the list, then assigns every field a new Permission through registerPermission. The
 * fields stay null until that call, and onDisable empties the list and sets it back to null.
 */
package com.talvitec.esskitmanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.Validate;
import org.bukkit.permissions.Permission;

public class Permissions {

	/**
	 * Null until initPermissions runs, so getPermissions and clearPermissions need that call to
	 * have happened first.
	 */
	private static List<Permission> permissionList = null;
	
	/*
	 * Commands:
	 */
	
	public static Permission COMMAND_RELOAD_CONFIG = null;
	
	public static Permission COMMAND_HELP = null;
	
	public static Permission COMMAND_KIT_CREATE = null;
	public static Permission COMMAND_KIT_DELETE = null;
	public static Permission COMMAND_KIT_RENAME = null;
	public static Permission COMMAND_KIT_LIST = null;
	public static Permission COMMAND_KIT_SET_DELAY = null;
	public static Permission COMMAND_KIT_SET_COST = null;
			
	public static void clearPermissions() {
		permissionList.clear();
		permissionList = null;
	}
	
	public static List<Permission> getPermissions() {
		return Collections.unmodifiableList(permissionList);
	}
	
	public static void initPermissions() {
		if (permissionList == null) {
			permissionList = new ArrayList<Permission>();
		} else {
			// On a repeat call the list is emptied and refilled, and every field is replaced with
			// a fresh Permission object.
			permissionList.clear();
		}
		
		/*
		 * Commands:
		 */
		
		COMMAND_RELOAD_CONFIG = registerPermission("esskitmanager.command.reload");
		
		COMMAND_HELP = registerPermission("esskitmanager.command.help");
		
		COMMAND_KIT_CREATE = registerPermission("esskitmanager.command.kit.create");
		COMMAND_KIT_DELETE = registerPermission("esskitmanager.command.kit.delete");
		COMMAND_KIT_RENAME = registerPermission("esskitmanager.command.kit.rename");
		COMMAND_KIT_LIST = registerPermission("esskitmanager.command.kit.list");
		COMMAND_KIT_SET_DELAY = registerPermission("esskitmanager.command.kit.setdelay");
		COMMAND_KIT_SET_COST = registerPermission("esskitmanager.command.kit.setcost");
	}
	
	private static Permission registerPermission(Permission permission) {
		Validate.notNull(permission);
		// Adds the permission only when the list's contains check does not already find it, so
		// registering the same object twice keeps one entry.
		if (!permissionList.contains(permission)) {
			permissionList.add(permission);
		}
		return permission;
	}
	
	private static Permission registerPermission(String permissionNode) {
		Validate.notEmpty(permissionNode);
		return Permissions.registerPermission(new Permission(permissionNode));
	}
}
