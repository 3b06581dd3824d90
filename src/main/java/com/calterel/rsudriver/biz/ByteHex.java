/*
 * Converts between hex text and byte arrays, two hex characters per byte, and prints the bytes
 * back as uppercase hex.
 */
package com.calterel.rsudriver.biz;

/**
 * Hex text and bytes; toString gives uppercase hex.
 */
public class ByteHex {
	private byte[] bytes;

	public ByteHex(String hex) {
		// An odd-length string drops its last character, so "ABC" gives one byte, 0xAB; a non-hex
		// pair makes parseInt throw NumberFormatException.
		bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
	}

	public ByteHex(byte[] bytes) {
		this(bytes, bytes.length);
	}

	public ByteHex(byte[] frame, int len) {
		bytes = new byte[len];
		System.arraycopy(frame, 0, bytes, 0, len);
	}

	public byte[] toBytes() {
		// Returns the internal array itself, so changes to it show in toString.
		return bytes;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}
}
