/*
 * Adapts the dev-addressed transport to the per-device IDeviceComm used by AbstractDevice: each
 * call forwards to the shared AbstractCommunicationDriver together with this instance's dev. The
 * transport's isLog flag is checked after each successful send or receive.
 */
package com.calterel.rsudriver.biz;

import com.calterel.rsudriver.AbstractCommunicationDriver;
import com.calterel.rsudriver.exceptions.FrameReceiveException;
import com.calterel.rsudriver.exceptions.FrameSendException;
import com.zalmebex.etcpos.core.ETC_LOG;

/**
 * Binds one dev name to the shared transport and, while RSUDoLog has it on, logs every frame as hex
 * in both directions.
 */
public class DeviceCommunication implements IDeviceComm {

    private AbstractCommunicationDriver commDriver;
    private String dev;

    public DeviceCommunication(String dev, AbstractCommunicationDriver commDriver) {
        this.commDriver = commDriver;
        this.dev = dev;
    }

    @Override
    public void send(byte[] frame, int frameLen) throws FrameSendException {
        // The hex text is built before sending so the failure branch can log the frame that was
        // attempted.
        String frameHex = new ByteHex(frame, frameLen).toString();
        try {
            commDriver.send(dev, frame, frameLen);
            if (commDriver.isLog())
                ETC_LOG.info(String.format("[%s]->%s", dev, frameHex));
        } catch (FrameSendException e) {

            // Failures are logged whether or not logging is on, then rethrown unchanged so callers
            // still see the error code.
            ETC_LOG.info(String.format("[%s]发送失败->%s", dev, frameHex));
            throw e;
        }

    }

    @Override
    public void send(byte[] frame) throws FrameSendException {
        // Uses the whole array as the frame length.
        this.send(frame, frame.length);
    }

    @Override
    public byte[] receive(int timeout) throws FrameReceiveException {
        try {
            byte[] recvBytes = commDriver.receive(dev, timeout);
            String frameHex = new ByteHex(recvBytes).toString();
            if (commDriver.isLog())
                ETC_LOG.info(String.format("[%s]<-%s", dev, frameHex));

            return recvBytes;
        } catch (FrameReceiveException e) {

            throw e;
        }
    }


}
