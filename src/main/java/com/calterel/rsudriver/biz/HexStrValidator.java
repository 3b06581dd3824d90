/*
 * Checks that s is non-null hex text of exactly byteLen bytes.
 */
package com.calterel.rsudriver.biz;

public class HexStrValidator {

	public static boolean isHexStrValid(String s, int byteLen) {
		return s != null && s.length() == byteLen * 2 && s.matches("[0-9A-Fa-f]*");
	}
}
