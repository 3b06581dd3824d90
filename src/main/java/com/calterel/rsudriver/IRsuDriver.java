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

/**
 * Standard RSU command set. Every call except RSU_Open and RSUDoLog takes a long handle of the
 * kind RSU_Open returns.
 */
public interface IRsuDriver {
    /*
     * 启用串口
     */
    long RSU_Open(int iTYPE, String sLOCAL, int iBPS);

    RsuRes RSU_Close(long handle);

    RSU_INIT_res RSU_INIT(long handle, String dev, int SECSAMSLOT, int ALGORITHM, int DSRC_MANDATORY_CHECK, int EF_CHECK, int SHOW_PIN);


    /**
     * The baud rate is a long here but an int in PSAM_CHANNEL.
     */
    PSAM_Reset_res PSAM_Reset(long handle, int iTYPE, long iBoudRate, int timeout);

    PSAM_CHANNEL_res PSAM_CHANNEL(long handle, int iTYPE, int iBoudRate, String sData, int timeout);


    RSU_Info_res RSU_Info(long handle, int timeout);

    void RSUDoLog(boolean bShow);


    INITIALISATION_res INITIALISATION(long handle, String sKEK, String sDesType, int PIN, int RESET, String sControlInformation,
                                      int ACTION_MODE, int timeout);


    GetSecure_res GetSecure(long handle, int Key_ID, int Encryption, int signature, String sControlInformation, int ControlInformationLen,
                            int P1, int P2, int Data, String sData, int DataLen, int Le, int timeout);

    TransferChannel_res TransferChannel(long handle, int length, int DSRCFID, int LinkType, int T_Channel, String sCmdFrame, int timeout);

    SetMMI_res SetMMI(long handle, int MI, int iTYPE, int iIntervalTime, int timeout);

    RsuRes EVENT_REPORT(long handle, int Event, int EventType, int EventParameter, int timeout);

    RsuRes QueryRtcTime(long handle, int timeout);
}
