package com.talvitec.esskitmanager.helper.exceptions;

public class InvalidUsageException extends Exception {

    /**
     * Stays empty after the no-argument constructor; a null usage passed in is stored unchanged.
     */
    private String usage = "";

    public InvalidUsageException() {
        super("");
    }

    /**
     * Thrown when a command is used the wrong way.
     *
     * @param usage the usage to list
     */
    public InvalidUsageException(String usage) {
        // For example, "kit <name>" gives the message "Usage: /kit <name>".
        super("Usage: /" + usage);
        this.usage = usage;
    }

    /**
     * @return The usage passed in the constructor.
     */
    public String getUsage() {
        return this.usage;
    }
}
