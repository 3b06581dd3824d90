/*
 * Declares custom device operations, each addressed by the handle a caller holds and bounded by a
 * timeout. Setting commands return an RsuRes status, while the readings return ADValue_res or
 * EepromAck_res.
 */
package com.calterel.rsudriver;

import com.calterel.rsudriver.model.ADValue_res;
import com.calterel.rsudriver.model.EepromAck_res;
import com.calterel.rsudriver.model.RsuRes;

public interface ICustomRsuDriver {

    RsuRes changeTxPower(long handle, String txPowerInHex, int timeout);

    RsuRes changeDatt(long handle, short attenuation, int timeout);

    RsuRes toggleTest1(long handle, int timeout);

    ADValue_res powerDetect(long handle, int timeout);

    RsuRes clearCounter(long handle, int timeout);

    RsuRes writeEeprom(long handle, String address, String content, int timeout);

    RsuRes enSingleTone(long handle, String enable, int timeout);

    RsuRes disSingleTone(long handle, int timeout);

    EepromAck_res readEeprom(long handle, String address, int timeout);

    ADValue_res getRssi(long handle, int timeout);

    ADValue_res getTemperature(long handle, int timeout);

    RsuRes setPowAfterCal(long handle, short powerLevel, int timeout);

    RsuRes testSensitivity(long handle, int timeout);

    RsuRes setTxFrequency(long handle, int frequency, int timeout);

    /**
     * Unlike the other methods, timeout comes before the value here, so callers passing arguments
     * by position must use this order.
     */
    RsuRes setModulateIndex(long handle, int timeout, int modulateIndex);
}
