/*
 * Checked exception whose only constructor takes a detail message.
 */
package com.zalmebex.etcpos.core.exceps;

public class HttpUtilsException extends Exception {
	public HttpUtilsException(String message) {
		super(message);
	}
}
