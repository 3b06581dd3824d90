/*
 * Checked exception whose integer code, with or without a message, is read back through
 * getErrorCode.
 */
package com.calterel.rsudriver.exceptions;

public class CommunicationException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errorCode;

	public CommunicationException(int Code, String msg) {
		super(msg);
		this.errorCode = Code;
	}

	public CommunicationException(int Code) {
		this.errorCode = Code;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
