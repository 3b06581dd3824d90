/*
 * Defines the transport that carries raw frames to a named device: a subclass opens a channel,
 * sends and receives byte frames addressed by dev, and closes it. The only state held here is the
 * log flag, which DeviceCommunication reads after each send and receive to decide whether to log
 * the frame as hex.
 */
package com.calterel.rsudriver;

import com.calterel.rsudriver.exceptions.CommunicationException;
import com.calterel.rsudriver.exceptions.FrameReceiveException;
import com.calterel.rsudriver.exceptions.FrameSendException;

public abstract class AbstractCommunicationDriver {
	private boolean isLog;

	/**
	 * 打开通信通道
	 *
	 * @param type   0-串口，1-tcpip, 2-usb
	 * @param devLoc 连接串口写COM1,2等。连tcp写ip:server，连usb写空串
	 * @param bps    波特率，连tcp写端口号，连usb写0
	 * @throws CommunicationException 通信异常
	 */
	public abstract void openCommunication(int type, String devLoc, int bps) throws CommunicationException;

	public abstract void send(String dev, byte[] frame, int frameLen) throws FrameSendException;

	public void send(String dev, byte[] frame) throws FrameSendException {
		send(dev, frame, frame.length);
	}

	public abstract byte[] receive(String dev, int timeout) throws FrameReceiveException;

	/**
	 * 关闭通道
	 */
	public abstract void closeCommunication(String dev);
	
	public void setLog(boolean isLog) {
		this.isLog = isLog;
	}

	public boolean isLog() {
		return isLog;
	}
}
