package com.calvera.child.upyun;

/**
 * Thrown when an UPYUN upload policy cannot be built.
 */
public class SignException extends Exception {

	private static final long serialVersionUID = 1L;

	public SignException(String message) {
		super(message);
	}

	public SignException(String message, Throwable cause) {
		super(message, cause);
	}
}
