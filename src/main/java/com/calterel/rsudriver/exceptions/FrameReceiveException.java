/*
 * Exception for a failed frame receive; each constructor passes the integer code, and the message
 * if given, to its superclass.
 */
package com.calterel.rsudriver.exceptions;

public class FrameReceiveException extends CommunicationException {

	private static final long serialVersionUID = 1L;

	public FrameReceiveException(int Code, String msg) {
		super(Code, msg);
	}

	public FrameReceiveException(int Code) {
		super(Code);
	}
}
