/*
 * Declares the standard device API. RSU_Open returns a long handle, every other call except
 * RSUDoLog takes that handle, and RSU_Close releases it. The calls made between opening and
 * closing carry a timeout and return either a plain RsuRes or a result object specific to the
 * operation.
 */
package com.calterel.rsudriver;

import com.calterel.rsudriver.model.GetSecure_res;
import com.calterel.rsudriver.model.INITIALISATION_res;
import com.calterel.rsudriver.model.PSAM_CHANNEL_res;
import com.calterel.rsudriver.model.PSAM_Reset_res;
import com.calterel.rsudriver.model.RSU_INIT_res;
import com.calterel.rsudriver.model.RSU_Info_res;
import com.calterel.rsudriver.model.RsuRes;
import com.calterel.rsudriver.model.SetMMI_res;
import com.calterel.rsudriver.model.TransferChannel_res;

public interface IRsuDriver {
    /*
     * 启用串口
     */
    long RSU_Open(int mode, String dev, int port);

    RsuRes RSU_Close(long handle);

    RSU_INIT_res RSU_INIT(long handle, String time, int bstInterval, int retryInterval, int txPower, int pllChannelId, int timeout);


    PSAM_Reset_res PSAM_Reset(long handle, int psamSlot, long baud, int timeout);

    PSAM_CHANNEL_res PSAM_CHANNEL(long handle, int psamSlot, int apduList, String apdu, int timeout);


    RSU_Info_res RSU_Info(long handle, int timeout);

    void RSUDoLog(boolean isWriteLog);


    INITIALISATION_res INITIALISATION(long handle, String beaconId, String time, int profile, int mandApplicationlist, String mandApplication,
                                      int profilelist, int timeout);


    GetSecure_res GetSecure(long handle, int accessCredentialsOp, int mode, int did, String accessCredentials, int keyIdForEncryptOp,
                            int fid, int offset, int length, String randRsu, int keyIdForAuthen, int keyIdForEncrypt, int timeout);

    TransferChannel_res TransferChannel(long handle, int mode, int did, int channelId, int apduList, String apdu, int timeout);

    SetMMI_res SetMMI(long handle, int mode, int did, int setMMIPara, int timeout);

    RsuRes EVENT_REPORT(long handle, int mode, int did, int eventType, int timeout);

    RsuRes QueryRtcTime(long handle, int timeout);
}
