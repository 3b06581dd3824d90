/*
 * Base for devices that run request/reply exchanges over an IDeviceComm. A subclass builds a
 * frame, and sendAndRecv writes it, reads one reply within the stored timeout and checks that the
 * reply answers the request.
 */
package com.calterel.rsudriver.biz;

import com.calterel.rsudriver.ETC_CONST;
import com.calterel.rsudriver.exceptions.FrameReceiveException;
import com.calterel.rsudriver.exceptions.FrameSendException;

public abstract class AbstractDevice {

	protected String dev;
	protected int timeout;

	protected IDeviceComm comm;
	protected boolean llcCtrlBit8;

	public AbstractDevice(String dev, IDeviceComm comm) {
		this.dev = dev;
		this.comm = comm;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public String getDev() {
		return dev;
	}

	protected RsuFrameBuilder sendAndRecv(RsuFrameBuilder sendFrame) throws FrameSendException, FrameReceiveException {
		return sendAndRecv(sendFrame, "E");
	}

	protected RsuFrameBuilder sendAndRecv(RsuFrameBuilder sendFrame, String targetCmdLetter)
			throws FrameSendException, FrameReceiveException {
		String recv;
		// Holding the comm lock across both send and receive keeps another thread on the same comm
		// from sending in between and taking this reply.
		synchronized (comm) {
			comm.send(new ByteHex(sendFrame.toString()).toBytes());
			recv = new ByteHex(comm.receive(timeout)).toString();
		}

		RsuFrameBuilder rf = new RsuFrameBuilder(recv);
		// The reply command must be the target letter followed by the request command minus its
		// first character: request B3 with target A expects A3, and with the default E a request
		// F0 expects E0.
		if (!rf.getCmd().equals(targetCmdLetter + sendFrame.getCmd().substring(1))) {
			throw new FrameReceiveException(ETC_CONST.RTN_OTHER_ERROR, "接收到错误的指令帧");
		}

		return rf;
	}
}
