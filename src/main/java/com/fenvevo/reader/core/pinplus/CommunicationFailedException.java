/*
 * This is a checked exception for failed reader communication, created from either a message or a
 * cause.
 */
package com.fenvevo.reader.core.pinplus;

public class CommunicationFailedException extends Exception {


	public CommunicationFailedException(String message) {
		super(message);
	}


	public CommunicationFailedException(Throwable cause) {
		super(cause);
	}
}
