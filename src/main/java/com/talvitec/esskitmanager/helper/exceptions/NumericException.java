/*
 * Checked exception for text given where an integer was expected, always carrying the same fixed
 * message.
 */
package com.talvitec.esskitmanager.helper.exceptions;

public class NumericException extends Exception {
    public NumericException() {
        super("Expected Integer, received String.");
    }
}
