/*
 * Per-device frame channel whose calls carry no device name. DeviceCommunication supplies the
 * name, and AbstractDevice calls send and then receive to complete one exchange.
 */
package com.calterel.rsudriver.biz;

import com.calterel.rsudriver.exceptions.FrameReceiveException;
import com.calterel.rsudriver.exceptions.FrameSendException;

public interface IDeviceComm {
    void send(byte[] frame, int frameLen) throws FrameSendException;

    void send(byte[] frame) throws FrameSendException;
    /**
     * 接收
     *
     * @param timeout 超时时间
     *                应答超时：这种情况是在数据或者功能调用时设置的超时时间内，驱动没有收到正常应
     *                答，比如卡不在读写有效范围、天线未通电工作等。可重试、复位后重试或通报人工。
     * @return 正常收到的应答帧
     * @throws FrameReceiveException 接收异常
     */
    byte[] receive(int timeout) throws FrameReceiveException;
}
