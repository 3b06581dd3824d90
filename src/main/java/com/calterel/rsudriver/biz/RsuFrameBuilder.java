/*
 * Builds and parses frames held as uppercase hex strings, laid out as the "55AA" start marker, a
 * one-byte RSCTL, a two-byte LEN, a one-byte command, the data and a one-byte XOR check value
 * (BBC). Outgoing frames take RSCTL from a shared cyclic counter and accumulate data through
 * chained append and setBit calls, and toString recomputes LEN and BBC at the end. The parsing
 * constructor splits a received string at fixed character positions and throws when the trailing
 * BBC does not match the recomputed one.
 */
package com.calterel.rsudriver.biz;

import com.calterel.rsudriver.ETC_CONST;
import com.calterel.rsudriver.exceptions.FrameReceiveException;

public class RsuFrameBuilder {
	private static final String STX = "55AA";
	/**
	 * Static, so the sequence is shared by all builders; getRSCTL is synchronized to serialize its
	 * updates.
	 */
	private static int rsctl_low = 0;

	private static synchronized String getRSCTL() {
		rsctl_low++;
		// The values cycle 01, 02 … 08, then the step after 08 resets to 0 and returns "00"; the
		// value stays a single digit, so the result is always two characters.
		if (rsctl_low > 0x08)
			rsctl_low = 0;
		return "0" + rsctl_low;
	}
	
	private String cmd;
	private StringBuilder data;
	private String rsctl;
	private String len;

	public RsuFrameBuilder(String cmd, String data) {
		this.cmd = cmd;
		this.data = new StringBuilder(data);
		this.rsctl = getRSCTL();
		this.len = getLEN();
	}

	public RsuFrameBuilder(String frame) throws FrameReceiveException {
		// The positions are in hex characters: 0–4 is the start marker (not checked), 4–6 is
		// RSCTL, 6–10 is LEN, 10–12 is the command, and the data runs up to the last two
		// characters, which hold the BBC.
		this.rsctl = frame.substring(4, 6);
		this.len = frame.substring(6, 10);
		this.cmd = frame.substring(10, 12);
		int wholeLen = frame.length();
		String bbc = frame.substring(wholeLen - 2);
		this.data = new StringBuilder(frame.substring(12, wholeLen - 2));
		if(!bbc.equals(getBBC()))
			throw new FrameReceiveException (ETC_CONST.RTN_DEVICE_NO_RESPONSE, "接收帧BBC校验失败");
	}

	public RsuFrameBuilder() {
		this.rsctl = getRSCTL();
		this.data = new StringBuilder();
	}

	public RsuFrameBuilder setCmd(String cmd) {
		this.cmd = cmd;
		return this;
	}

	public String getCmd() {
		return cmd;
	}

	public int getDataByteLen() {
		return data.length()/2;
	}

	public String getStringData(int startByte,int byteLen) {
		// Byte offsets are doubled to character offsets; for example, startByte 1 with byteLen 2
		// reads characters 2 to 6.
		return data.substring(startByte*2, (startByte+byteLen)*2);
	}

	public int getIntData(int startByte,int byteLen) throws FrameReceiveException {
		if(data.length()==0)
			throw new FrameReceiveException (ETC_CONST.RTN_OBU_NO_RESPONSE, "接收帧数据为空");
		String intStr = data.substring(startByte*2, (startByte+byteLen)*2);
		return Integer.parseInt(intStr,16);
	}

	public RsuFrameBuilder appendData(String strValue, int len) {
		// Here len counts hex characters, not bytes: a longer string is cut, and a shorter one is
		// right-padded with '0', so "AB" with len 4 gives "AB00".
		if (strValue.length() > len) {
			data.append(strValue.substring(0, len));
		} else {
			data.append(strValue);
			for (int i = 0; i < len - strValue.length(); i++) {
				data.append("0");
			}
		}
		return this;
	}

	public RsuFrameBuilder appendData(String strValue) {
		data.append(strValue);
		return this;
	}

	public RsuFrameBuilder appendData(long intValue, int len) {
		// Here len counts bytes, so the value is zero-padded to 2·len hex digits; for example, 10
		// with len 2 gives "000A".
		data.append(String.format("%0" + len * 2 + "X",intValue));
		return this;
	}

	public RsuFrameBuilder setBit(int bytePosi, int bitPosi, boolean bitValue) {
		String byteStr = data.substring(bytePosi * 2, (bytePosi + 1) * 2);
		byte b = (byte)Integer.parseInt(byteStr, 16);
		// Bit 0 is the least significant bit of the byte.
		byte mask=(byte)(1 << bitPosi);
		if(bitValue) {
			b |= mask;
		}else {
			b &= (~mask);
		}
		// Formatting a negative byte with %02X yields its unsigned form, so 0x80 is written back
		// as "80".
		data.replace(bytePosi * 2, (bytePosi + 1) * 2, String.format("%02X",b));
		return this;
	}
	private String getBBC() {
		// The start marker is excluded from the XOR; only RSCTL, LEN, command and data are
		// covered.
		ByteHex bh = new ByteHex(rsctl + len + cmd + data.toString());
		byte[] bytes = bh.toBytes();
		byte bbc = 0;
		for (int i = 0; i < bytes.length; i++) {
			bbc ^= bytes[i];
		}
		return String.format("%02X", bbc);
	}

	private String getLEN() {
		return String.format("%04X", data.length() / 2);
	}

	@Override
	public String toString() {
		// LEN is refreshed here so that data appended after construction is counted; for example,
		// 5 data bytes give "0005".
		this.len = getLEN();
		return STX + rsctl + len + cmd + data.toString() + getBBC();
	}

}
