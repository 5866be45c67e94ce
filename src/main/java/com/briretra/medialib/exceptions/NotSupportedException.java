/*
 * Checked exception with only a message, caught around ProcessCore.loadBinary.
 */
package com.briretra.medialib.exceptions;

public class NotSupportedException extends Exception {

	public NotSupportedException(String message) {
		super(message);
	}

}
