/*
 * Stand-in for a device: a roadside unit (RSU) with one OBU and the IC card in it, reached by IP
 * and port, and a PsamStandIn in its PSAM slot. It answers the frames of the RSU drivers from its
 * own state; no network is used.
 */
package stubs;

import com.calterel.rsudriver.AbstractCommunicationDriver;
import com.calterel.rsudriver.ETC_CONST;
import com.calterel.rsudriver.biz.ByteHex;
import com.calterel.rsudriver.biz.RsuFrameBuilder;
import com.calterel.rsudriver.exceptions.CommunicationException;
import com.calterel.rsudriver.exceptions.FrameReceiveException;
import com.zalmebex.etcpos.core.biz.HexGBK;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static stubs.PsamStandIn.OK;
import static stubs.PsamStandIn.mac;

public class RsuStandIn extends AbstractCommunicationDriver {
	private static final String RSU_INFO = "A13F00010102";
	private static final String OBU_MAC = "A1B2C3D4";
	private static final String ISSUER = HexGBK.gbk2Hex("北京", 4) + "11010001";
	private static final String CONTRACT_SERIAL = "1101190000000001";
	private static final String PLATE = HexGBK.gbk2Hex("京A12345", 12);
	// 0015: issuer, card type, version, net id, inner card id, dates, plate, plate colour, vehicle type
	private static final String FILE_0015 = ISSUER + "16" + "40" + "1101" + "2001190000012345"
			+ "2020010120301231" + PLATE + "0000" + "01";
	private static final String VEHICLE_FILE = String.format("%018d%s%s%070d", 0, PLATE, "000001", 0);
	private static final String KEY_VERSION = "01";
	private static final String ALGORITHM_ID = "00";

	private final PsamStandIn psam;
	private final Map<String, String> eeprom = new HashMap<>();
	private boolean obuPresent = true;
	private long balance = 10000;
	private int counter;
	private String file0019 = String.format("%086d", 0);
	private String random;
	private String amount;
	private String terminalId;
	private String answer;

	public RsuStandIn(PsamStandIn psam) {
		this.psam = psam;
	}

	public void setObuPresent(boolean obuPresent) {
		this.obuPresent = obuPresent;
	}

	public long getBalance() {
		return balance;
	}

	/**
	 * Only the connection type is checked. devLoc and bps are ignored and no connection is opened,
	 * unlike a real TCP/IP link to an RSU, so any address succeeds.
	 */
	@Override
	public void openCommunication(int type, String devLoc, int bps) throws CommunicationException {
		if (type != ETC_CONST.COMM_TYPE_TCPIP) {
			throw new CommunicationException(ETC_CONST.RTN_DEVICE_NOT_OPEN, "RSU只支持TCP/IP连接:" + devLoc);
		}
	}

	@Override
	public void send(String dev, byte[] frame, int frameLen) {
		answer = null;
		RsuFrameBuilder req;
		try {
			req = new RsuFrameBuilder(new ByteHex(frame, frameLen).toString());
		} catch (FrameReceiveException e) {
			return;
		}
		String cmd = req.getCmd();
		String data = req.getStringData(0, req.getDataByteLen());
		String reply = answer(cmd, data);
		if (reply != null) {
			String replyCmd = cmd.startsWith("F") ? "E" + cmd.charAt(1) : cmd.startsWith("B") ? "A" + cmd.charAt(1) : cmd;
			answer = new RsuFrameBuilder(replyCmd, reply).toString();
		}
	}

	/**
	 * Never waits: timeout is ignored. If the last send queued no reply, this throws at once, and
	 * each queued reply can be read only once.
	 */
	@Override
	public byte[] receive(String dev, int timeout) throws FrameReceiveException {
		if (answer == null) {
			throw new FrameReceiveException(ETC_CONST.RTN_DEVICE_NO_RESPONSE, "RSU无应答");
		}
		byte[] frame = new ByteHex(answer).toBytes();
		answer = null;
		return frame;
	}

	/**
	 * The body is empty because openCommunication opened nothing to close.
	 */
	@Override
	public void closeCommunication(String dev) {
	}

	private String answer(String cmd, String data) {
		switch (cmd) {
		case "F0":
			return "00" + String.format("%02X", RSU_INFO.length() / 2) + RSU_INFO;
		case "F1":
			return obuPresent ? vst() : "01";
		case "F2":
			return obuPresent ? obuAction(data) : "01";
		case "F8":
			String atr = psam.reset();
			return "00" + String.format("%02X", atr.length() / 2) + atr;
		case "F9":
			return "00" + data.substring(2, 4) + PsamStandIn.exchange(data.substring(4), psam::answer);
		case "16":
			return "00" + String.format("%08X", System.currentTimeMillis() / 1000);
		case "B1":
			return "0123";
		case "BA":
			return "0045";
		case "BB":
			return "0028";
		case "B5":
			eeprom.put(data.substring(0, 2), data.substring(2, 4));
			return "00";
		case "B8":
			return eeprom.getOrDefault(data, "FF");
		default:
			return cmd.startsWith("B") && !cmd.equals("B0") ? "00" : null;
		}
	}

	private String vst() {
		String application = "0000" + ISSUER + "01" + "01" + CONTRACT_SERIAL + "20200101" + "20301231" + "00"
				+ FILE_0015 + String.format("%08X", balance);
		return "00" + OBU_MAC + "000000" + "D0" + "00" + "01" + "0000" + application + OBU_MAC + "00" + "0000";
	}

	private String obuAction(String data) {
		String head = "00" + OBU_MAC + "00000000" + "18" + data.substring(18, 20);
		if (data.substring(14, 16).equals("99")) {
			int offset = Integer.parseInt(data.substring(28, 32), 16);
			int length = Integer.parseInt(data.substring(32, 34), 16);
			String rand = data.substring(34, 50);
			String plain = VEHICLE_FILE.substring(Math.min(offset * 2, VEHICLE_FILE.length()),
					Math.min((offset + length) * 2, VEHICLE_FILE.length()));
			String file = PsamStandIn.cipher(plain, CONTRACT_SERIAL + ISSUER.substring(0, 8) + ISSUER.substring(0, 8));
			return head + "15" + data.substring(26, 28) + file + mac(rand + file) + mac(file + rand) + "00";
		} else if (data.substring(22, 24).equals("18")) {
			return head + "19" + data.substring(24, 28) + PsamStandIn.exchange(data.substring(28), this::card) + "00";
		}
		return head + "1B" + "00";
	}

	private String card(String apdu) {
		String data = apdu.length() > 10 ? apdu.substring(10) : "";
		switch (apdu.substring(0, 4)) {
		case "00B2":
			return file0019 + OK;
		case "80DC":
			file0019 = data;
			return OK;
		case "8050":
			if (Long.parseLong(data.substring(2, 10), 16) > balance) {
				return "9401";
			}
			amount = data.substring(2, 10);
			terminalId = data.substring(10, 22);
			random = String.format("%08X", ThreadLocalRandom.current().nextInt());
			return String.format("%08X%04X", balance, counter) + "000000" + KEY_VERSION + ALGORITHM_ID + random + OK;
		case "8054":
			if (random == null) {
				return "6901";
			}
			String serial = data.substring(0, 8);
			String time = data.substring(8, 22);
			String mac1 = data.substring(22, 30);
			String netId = FILE_0015.substring(0, 8);
			if (!mac1.equals(mac(random + String.format("%04X", counter) + amount + "09" + time + KEY_VERSION
					+ ALGORITHM_ID + FILE_0015.substring(24, 40) + netId + netId + terminalId + serial))) {
				return "9302";
			}
			balance -= Long.parseLong(amount, 16);
			counter++;
			random = null;
			return mac(amount + "09" + terminalId + serial + time) + mac(mac1 + amount) + OK;
		default:
			return "6D00";
		}
	}
}
