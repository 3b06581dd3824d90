/*
 * Replaces a real transport with canned reply frames. send looks up a stored hex reply by the byte
 * at index 5 of the sent frame, and receive converts the most recently selected reply to bytes.
 * Opening and closing do nothing.
 */
package com.calterel.rsudriver.biz;

import com.calterel.rsudriver.AbstractCommunicationDriver;
import com.calterel.rsudriver.exceptions.CommunicationException;
import com.calterel.rsudriver.exceptions.FrameReceiveException;
import com.calterel.rsudriver.exceptions.FrameSendException;

import java.util.HashMap;
import java.util.Map;

public class MockCommImpl extends AbstractCommunicationDriver {

	/**
	 * The single pending reply, shared by every dev. receive returns whatever the latest send
	 * selected, so calls must alternate send then receive.
	 */
	private String toSendFrame;

	private Map<Byte, String> mocks = new HashMap<Byte, String>() {
		{
			// 握手
			put((byte) 0xF0, "55aa030008e00006aaaaaaaaaaaaed");
			// OBU查询
			put((byte) 0xF1, "55aa050030e10003fffff3c00391d00001c1010027c4dac3c91501000100401501159905000005201501012050010103fffff3128200bc");
			// PSAM通道授权
			put((byte) 0xF2, "55aa07000de20024863138e077009118011b0047");
			// PSAM复位
			put((byte) 0xF8, "55aa020012e800103b6c000253628638f37be78e79f7aceb1a");
			// RSU信息
			put((byte) 0xF9, "55aa010055e90001524eeca83b87a56ada99c3c9413939393939000000000003010001ecb5b604020084000007b0c2cdd800000000000000000000000031303038360000000000000000000000ffffffffffffffffffffff80900078");

		}
	};

	@Override
	public void openCommunication(int type, String devLoc, int bps) throws CommunicationException {
		// 不需要干啥
	}

	/**
	 * Sent frames need at least six bytes. A command byte with no entry in mocks leaves the
	 * pending reply null.
	 */
	@Override
	public void send(String dev, byte[] frame, int frameLen) throws FrameSendException {
		// 收到发送命令，生成应答命令
		toSendFrame = mocks.get(frame[5]);

	}

	@Override
	public byte[] receive(String dev, int timeout) throws FrameReceiveException {
		// 根据‘发送命令’生成的应答帧,返回应答帧
		return new ByteHex(toSendFrame).toBytes();
	}

	@Override
	public void closeCommunication(String dev) {
		// 不用干啥
	}

}
