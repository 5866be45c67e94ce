/*
 * Checked exception with only a message, caught around ProcessCore.execute.
 */
package com.briretra.medialib.exceptions;

public class CommandAlreadyRunningException extends Exception {

	public CommandAlreadyRunningException(String message) {
		super(message);
	}

}
