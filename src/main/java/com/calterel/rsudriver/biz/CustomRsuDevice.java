/*
 * Implements the custom device commands as single frame exchanges. Each method builds a frame from
 * a B-prefixed command and its data, then passes it to sendAndRecv with target letter A, so a
 * reply is accepted only if its command is the request's with B replaced by A. Any send or receive
 * exception becomes the returned rtnValue instead of being thrown. Results start as RTN_OK and
 * stay that way when the exchange succeeds; read commands also copy part of the reply data into
 * the result.
 */
package com.calterel.rsudriver.biz;

import com.calterel.rsudriver.ETC_CONST;
import com.calterel.rsudriver.exceptions.FrameReceiveException;
import com.calterel.rsudriver.exceptions.FrameSendException;
import com.calterel.rsudriver.model.ADValue_res;
import com.calterel.rsudriver.model.EepromAck_res;
import com.calterel.rsudriver.model.RsuRes;
import com.zalmebex.etcpos.core.ETC_LOG;

public class CustomRsuDevice extends AbstractDevice {
    public CustomRsuDevice(String dev, IDeviceComm comm) {
        super(dev, comm);
    }

    /**
     * The attenuation is appended with width 1, as the numeric appendData of the frame builder
     * defines it; B3 is answered by A3.
     */
    public RsuRes changeDatt(short attenuation) {
        RsuFrameBuilder rb = new RsuFrameBuilder();
        rb.setCmd("B3")
                .appendData(attenuation, 1);

        // Send and receive failures do not propagate from here: the exception's error code becomes
        // rtnValue, so callers must check it rather than catch anything.
        RsuRes res = new RsuRes(ETC_CONST.RTN_OK);
        try {
            sendAndRecv(rb, "A");
        } catch (FrameSendException e) {
            res.rtnValue = e.getErrorCode();
        } catch (FrameReceiveException e) {
            res.rtnValue = e.getErrorCode();
        }

        return res;
    }

    /**
     * The power value arrives as a hex string and goes through the string form of appendData,
     * unlike the numeric form used by changeDatt.
     */
    public RsuRes changeTxPower(String txPowerInHex) {
        RsuFrameBuilder rb = new RsuFrameBuilder();
        rb.setCmd("B2")
                .appendData(txPowerInHex);

        RsuRes res = new RsuRes(ETC_CONST.RTN_OK);
        try {
            sendAndRecv(rb, "A");
        } catch (FrameSendException e) {
            res.rtnValue = e.getErrorCode();
        } catch (FrameReceiveException e) {
            res.rtnValue = e.getErrorCode();
        }

        return res;
    }

    /**
     * Sends a fixed 00 data field; nothing in the reply is read, and only its command is checked.
     */
    public RsuRes clearCounter() {
        RsuFrameBuilder rb = new RsuFrameBuilder();
        rb.setCmd("B4")
                .appendData("00");

        RsuRes res = new RsuRes(ETC_CONST.RTN_OK);
        try {
            sendAndRecv(rb, "A");
        } catch (FrameSendException e) {
            res.rtnValue = e.getErrorCode();
        } catch (FrameReceiveException e) {
            res.rtnValue = e.getErrorCode();
        }

        return res;
    }

    /**
     * Uses the same fixed 00 data as clearCounter, whereas the enabling counterpart B6 takes
     * caller-supplied content.
     */
    public RsuRes disSingleTone() {
        RsuFrameBuilder rb = new RsuFrameBuilder();
        rb.setCmd("B7")
                .appendData("00");

        RsuRes res = new RsuRes(ETC_CONST.RTN_OK);
        try {
            sendAndRecv(rb, "A");
        } catch (FrameSendException e) {
            res.rtnValue = e.getErrorCode();
        } catch (FrameReceiveException e) {
            res.rtnValue = e.getErrorCode();
        }

        return res;
    }

    public RsuRes enSingleTone(String content) {
        RsuFrameBuilder rb = new RsuFrameBuilder();
        rb.setCmd("B6")
                .appendData(content);

        RsuRes res = new RsuRes(ETC_CONST.RTN_OK);
        try {
            sendAndRecv(rb, "A");
        } catch (FrameSendException e) {
            res.rtnValue = e.getErrorCode();
        } catch (FrameReceiveException e) {
            res.rtnValue = e.getErrorCode();
        }

        return res;
    }

    /**
     * The reading is the reply data at offset 0 with length 2, as getStringData returns it. On a
     * failed exchange adValue is not assigned here, and rtnValue holds the error.
     */
    public ADValue_res getRssi() {
        RsuFrameBuilder rb = new RsuFrameBuilder();
        rb.setCmd("BA")
                .appendData("00");

        ADValue_res res = new ADValue_res(ETC_CONST.RTN_OK);
        try {
            RsuFrameBuilder rf = sendAndRecv(rb, "A");
            res.adValue = rf.getStringData(0, 2);
        } catch (FrameSendException e) {
            res.rtnValue = e.getErrorCode();
        } catch (FrameReceiveException e) {
            res.rtnValue = e.getErrorCode();
        }

        return res;
    }

    /**
     * Same exchange as getRssi, but with command BB, which is answered by AB.
     */
    public ADValue_res getTemperature() {
        RsuFrameBuilder rb = new RsuFrameBuilder();
        rb.setCmd("BB")
                .appendData("00");

        ADValue_res res = new ADValue_res(ETC_CONST.RTN_OK);
        try {
            RsuFrameBuilder rf = sendAndRecv(rb, "A");
            res.adValue = rf.getStringData(0, 2);
        } catch (FrameSendException e) {
            res.rtnValue = e.getErrorCode();
        } catch (FrameReceiveException e) {
            res.rtnValue = e.getErrorCode();
        }

        return res;
    }

    /**
     * Also reads offset 0 with length 2; the request command is B1, so the reply must carry A1.
     */
    public ADValue_res powerDetect() {
        RsuFrameBuilder rb = new RsuFrameBuilder();
        rb.setCmd("B1")
                .appendData("00");

        ADValue_res res = new ADValue_res(ETC_CONST.RTN_OK);
        try {
            RsuFrameBuilder rf = sendAndRecv(rb, "A");
            res.adValue = rf.getStringData(0, 2);
        } catch (FrameSendException e) {
            res.rtnValue = e.getErrorCode();
        } catch (FrameReceiveException e) {
            res.rtnValue = e.getErrorCode();
        }

        return res;
    }

    /**
     * The address goes into the data through the string appendData. The content read back is the
     * reply data at offset 0 with length 1, half the length taken by the AD readings.
     */
    public EepromAck_res readEeprom(String address) {
        RsuFrameBuilder rb = new RsuFrameBuilder();
        rb.setCmd("B8")
                .appendData(address);

        EepromAck_res res = new EepromAck_res(ETC_CONST.RTN_OK);
        try {
            RsuFrameBuilder rf = sendAndRecv(rb, "A");
            res.content = rf.getStringData(0, 1);
        } catch (FrameSendException e) {
            res.rtnValue = e.getErrorCode();
        } catch (FrameReceiveException e) {
            res.rtnValue = e.getErrorCode();
        }

        return res;
    }

    /**
     * powerLevel is appended with width 1, like the attenuation in changeDatt.
     */
    public RsuRes setPowAfterCal(short powerLevel) {
        RsuFrameBuilder rb = new RsuFrameBuilder();
        rb.setCmd("BC")
                .appendData(powerLevel, 1);

        RsuRes res = new RsuRes(ETC_CONST.RTN_OK);
        try {
            sendAndRecv(rb, "A");
        } catch (FrameSendException e) {
            res.rtnValue = e.getErrorCode();
        } catch (FrameReceiveException e) {
            res.rtnValue = e.getErrorCode();
        }

        return res;
    }

    /**
     * Sends only and reads no reply, so no command check applies and the timeout is not used; a
     * send failure is logged and returned as rtnValue.
     */
    public RsuRes toggleTest1() {
        RsuFrameBuilder rb = new RsuFrameBuilder();
        rb.setCmd("B0")
                .appendData("00");

        RsuRes res = new RsuRes(ETC_CONST.RTN_OK);
        try {
            comm.send(new ByteHex(rb.toString()).toBytes());
        } catch (FrameSendException e) {
            ETC_LOG.error(e);
            res.rtnValue = e.getErrorCode();
        }

        return res;
    }

    /**
     * Address and then content are appended in that order, so the address comes first in the data;
     * the reply's data is ignored.
     */
    public RsuRes writeEeprom(String address, String content) {
        RsuFrameBuilder rb = new RsuFrameBuilder();
        rb.setCmd("B5")
                .appendData(address)
                .appendData(content);

        RsuRes res = new RsuRes(ETC_CONST.RTN_OK);
        try {
            sendAndRecv(rb, "A");
        } catch (FrameSendException e) {
            res.rtnValue = e.getErrorCode();
        } catch (FrameReceiveException e) {
            res.rtnValue = e.getErrorCode();
        }

        return res;
    }

    /**
     * Fixed 00 data with command BD; success means only that a reply with command AD arrived.
     */
    public RsuRes testSensitivity() {
        RsuFrameBuilder rb = new RsuFrameBuilder();
        rb.setCmd("BD")
                .appendData("00");

        RsuRes res = new RsuRes(ETC_CONST.RTN_OK);
        try {
            sendAndRecv(rb, "A");
        } catch (FrameSendException e) {
            res.rtnValue = e.getErrorCode();
        } catch (FrameReceiveException e) {
            res.rtnValue = e.getErrorCode();
        }

        return res;
    }

    /**
     * frequency is an int but is appended with width 1, the same width used for modulateIndex in
     * setModulateIndex.
     */
    public RsuRes setTxFrequency(int frequency) {
        RsuFrameBuilder rb = new RsuFrameBuilder();
        rb.setCmd("BE")
                .appendData(frequency, 1);

        RsuRes res = new RsuRes(ETC_CONST.RTN_OK);
        try {
            sendAndRecv(rb, "A");
        } catch (FrameSendException e) {
            res.rtnValue = e.getErrorCode();
        } catch (FrameReceiveException e) {
            res.rtnValue = e.getErrorCode();
        }

        return res;
    }

    public RsuRes setModulateIndex(int modulateIndex) {
        RsuFrameBuilder rb = new RsuFrameBuilder();
        rb.setCmd("BF")
                .appendData(modulateIndex, 1);

        RsuRes res = new RsuRes(ETC_CONST.RTN_OK);
        try {
            sendAndRecv(rb, "A");
        } catch (FrameSendException e) {
            res.rtnValue = e.getErrorCode();
        } catch (FrameReceiveException e) {
            res.rtnValue = e.getErrorCode();
        }

        return res;
    }
}
