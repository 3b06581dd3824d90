package com.zalmebex.etcpos.core;

import com.zalmebex.etcpos.core.exceps.CryptographyEngineException;
import com.zalmebex.etcpos.core.exceps.NoOBUFoundException;
import com.zalmebex.etcpos.core.exceps.OBUInvalidException;
import com.zalmebex.etcpos.core.exceps.OnlineOverstockException;
import com.zalmebex.etcpos.core.exceps.RSUCommunicationException;
import com.zalmebex.etcpos.core.model.EtcVehicleInfo;
import com.zalmebex.etcpos.core.model.InitialDeviceResult;
import com.zalmebex.etcpos.core.model.RsuStatus;
import com.zalmebex.etcpos.core.model.TradeRequest;
import com.zalmebex.etcpos.core.model.TradeResult;

/**
 * RSU业务对象抽象
 */
public interface IRSU{
    // 查询OBU信息
    EtcVehicleInfo fetchOBUInfo(boolean fetchStationInfo,int timeout)
            throws RSUCommunicationException, NoOBUFoundException, OBUInvalidException, CryptographyEngineException;
    //取消交易，主要通知RSU关闭IRP，以防后面交易通知RSU无反应。
    void cancelTrading(EtcVehicleInfo etcVehicleInfo,boolean closeLanePriority) throws RSUCommunicationException;
    //入口交易消费
    TradeResult entryTrade(EtcVehicleInfo etcVehicleInfo, TradeRequest tradeRequest, int timeout)
            throws RSUCommunicationException, NoOBUFoundException, OBUInvalidException, OnlineOverstockException, CryptographyEngineException;
    //出口交易消费
    TradeResult exitTrade(EtcVehicleInfo etcVehicleInfo, TradeRequest tradeRequest, int timeout)
            throws RSUCommunicationException, NoOBUFoundException, OBUInvalidException, OnlineOverstockException, CryptographyEngineException;
    //获取RSU状态
    RsuStatus rsuStatus();
    //获取RSU信息
    InitialDeviceResult getInitialDeviceResult();

    //获取设备fd描述符(RSU之间无重复)
    long getFd();
}
