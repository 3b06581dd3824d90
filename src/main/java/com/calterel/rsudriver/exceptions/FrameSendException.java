/*
 * Exception for a failed frame send, handing the code and an optional message to the superclass.
 */
package com.calterel.rsudriver.exceptions;

public class FrameSendException extends CommunicationException {

	private static final long serialVersionUID = 1L;

	public FrameSendException(int Code, String msg) {
		super(Code, msg);
	}

	public FrameSendException(int Code) {
		super(Code);
	}
}
