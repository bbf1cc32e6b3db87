/*
 * Maps each subcommand name to the class that implements it, and CommandListener creates that
 * class by reflection. Lookup walks the constants in declaration order and ignores case.
 */
package com.talvitec.esskitmanager.command;

import com.talvitec.esskitmanager.command.commands.CommandHelp;
import com.talvitec.esskitmanager.command.commands.CommandKitCreate;
import com.talvitec.esskitmanager.command.commands.CommandKitDelete;
import com.talvitec.esskitmanager.command.commands.CommandKitList;
import com.talvitec.esskitmanager.command.commands.CommandKitRename;
import com.talvitec.esskitmanager.command.commands.CommandReload;
import com.talvitec.esskitmanager.command.commands.CommandSetCost;
import com.talvitec.esskitmanager.command.commands.CommandSetDelay;

public enum EKMCommand {
	HELP("help", CommandHelp.class),
	CREATE("create", CommandKitCreate.class),
	DELETE("delete", CommandKitDelete.class),
	LIST("list", CommandKitList.class),
	RENAME("rename", CommandKitRename.class),
	RELOAD("reload", CommandReload.class),
	SETCOST("setcost", CommandSetCost.class),
	SETDELAY("setdelay", CommandSetDelay.class);
	
	private String command = null;
	private Class<? extends EssentialsCommand> commandClass = null;
	
	private EKMCommand(String command, Class<? extends EssentialsCommand> commandClass) {
		// Names are lowercased and a null name becomes "", so lookups compare against a fixed,
		// non-null string.
		this.command = command != null ? command.toLowerCase() : "";
		this.commandClass = commandClass;
	}
	
	public String getCommand() {
		return command;
	}
	public Class<? extends EssentialsCommand> getCommandClass() {
		return commandClass;
	}
	
	/**
	 * Returns null when nothing matches, including for a null argument, because
	 * equalsIgnoreCase(null) is false.
	 */
	public static EKMCommand getCommand(String strCommand) {
		for (EKMCommand command : values()) {
			if (command.getCommand().equalsIgnoreCase(strCommand)) {
				return command;
			}
		}
		return null;
	}
}
