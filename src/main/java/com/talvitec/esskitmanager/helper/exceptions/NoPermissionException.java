package com.talvitec.esskitmanager.helper.exceptions;

import org.bukkit.command.CommandSender;

public class NoPermissionException extends Exception {

    /**
     * Stays null unless a constructor taking a sender is used, so getSender callers must check.
     */
    private CommandSender cmdSender = null;
    private String command = "";

    public NoPermissionException() {
        super("Someone attempted to use a command.");
    }

    /**
     * Called when a sender attempted to use a command.
     *
     * @param sender the sender who tried using it.
     */
    public NoPermissionException(CommandSender sender) {
        // The sender must not be null, since its name is read before any field is set.
        super(sender.getName() + " attempted to use a command.");
        this.cmdSender = sender;
    }

    /**
     * When a caller does not specify who used the command,
     * only a string name for it is needed.
     *
     * @param command the name of the command to be used
     */
    public NoPermissionException(String command) {
        super("Someone attempted to use the command: " + command);
        // A null command is stored as empty so getCommand never returns null, though the message
        // still reads "null".
        this.command = (command == null ? "" : command);
    }

    /**
     * Called when a sender attempted to use the command.
     *
     * @param sender  the sender who tried using the command
     * @param command name of the command
     */
    public NoPermissionException(CommandSender sender, String command) {
        // A null sender fails here too, before either field is assigned.
        super(sender.getName() + " attempted to use the command: " + command);
        this.cmdSender = sender;
        this.command = (command == null ? "" : command);
    }

    /**
     * @return the command that was passed in the constructor
     */
    public String getCommand() {
        return this.command;
    }

    /**
     * @return the sender of the command that was passed in the constructor.
     */
    public CommandSender getSender() {
        return this.cmdSender;
    }
}
