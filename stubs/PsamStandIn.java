/*
 * Stand-in for a device: a PSAM card, the keys of a lane. Not a real PSAM: no DES, its MACs are
 * the first 4 bytes of a SHA-256 over their inputs and its cipher is an XOR, both shared with
 * RsuStandIn's IC card and OBU.
 */
package stubs;

import com.calterel.rsudriver.biz.ByteHex;
import com.calterel.rsudriver.model.PSAM_CHANNEL_res;
import com.zalmebex.etcpos.core.driver.ILocalPsamDriver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.function.UnaryOperator;

public class PsamStandIn implements ILocalPsamDriver {
	static final String OK = "9000";
	private static final String TERMINAL_ID = "310100000A01";

	private int terminalSerial;
	private String key;
	private String mac1;
	private String amount;

	@Override
	public void psamReset() {
		reset();
	}

	/**
	 * Forgets the session key and answers the ATR.
	 */
	String reset() {
		key = null;
		return "3B680000" + TERMINAL_ID;
	}

	@Override
	public PSAM_CHANNEL_res psamChannel(int channel, String apduString) {
		PSAM_CHANNEL_res res = new PSAM_CHANNEL_res(0);
		res.apduList = channel;
		res.data = exchange(apduString, this::answer);
		return res;
	}

	String answer(String apdu) {
		String data = apdu.length() > 10 ? apdu.substring(10) : "";
		switch (apdu.substring(0, 4)) {
		case "00B0":
			return TERMINAL_ID + OK;
		case "00A4":
			return OK;
		case "801A":
			key = data;
			return OK;
		case "80FA":
			return key == null ? "6985" : cipher(data, key) + OK;
		case "8070":
			String serial = String.format("%08X", ++terminalSerial);
			amount = data.substring(12, 20);
			mac1 = mac(data + TERMINAL_ID + serial);
			return serial + mac1 + OK;
		case "8072":
			return mac1 != null && data.equals(mac(mac1 + amount)) ? OK : "6988";
		default:
			return "6D00";
		}
	}

	/**
	 * Runs a command list, each command one length byte then the command, and answers each the
	 * same way: one length byte, then its data and SW1SW2.
	 */
	static String exchange(String commands, UnaryOperator<String> card) {
		StringBuilder answers = new StringBuilder();
		for (int i = 0; i < commands.length(); ) {
			int len = Integer.parseInt(commands.substring(i, i + 2), 16);
			String answer = card.apply(commands.substring(i + 2, i + 2 + len * 2).toUpperCase());
			answers.append(String.format("%02X", answer.length() / 2)).append(answer);
			i += 2 + len * 2;
		}
		return answers.toString();
	}

	static String mac(String hex) {
		return new ByteHex(sha256(hex), 4).toString();
	}

	static String cipher(String hex, String keyHex) {
		byte[] data = new ByteHex(hex).toBytes();
		byte[] stream = sha256(keyHex);
		for (int i = 0; i < data.length; i++) {
			data[i] ^= stream[i % stream.length];
		}
		return new ByteHex(data).toString();
	}

	private static byte[] sha256(String hex) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(new ByteHex(hex).toBytes());
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
