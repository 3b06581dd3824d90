/*
 * Checked exception whose only constructor takes a detail message.
 */
package com.zalmebex.etcpos.core.exceps;

public class PubRsuException extends Exception {
	public PubRsuException(String message) {
		super(message);
	}
}
