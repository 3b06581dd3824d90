/*
 * Checked exception with only the implicit no-argument constructor, so no message.
 */
package com.zalmebex.etcpos.core.exceps;

public class NoOBUFoundException extends Exception {
	private static final long serialVersionUID = 1L;
}
