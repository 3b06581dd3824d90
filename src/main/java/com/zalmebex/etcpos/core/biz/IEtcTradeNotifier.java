package com.zalmebex.etcpos.core.biz;

import com.zalmebex.etcpos.core.model.EtcVehicleInfo;
import com.zalmebex.etcpos.core.model.TradeRequest;
import com.zalmebex.etcpos.core.model.TradeResult;

/*
 * ETC通行认证交易通知抽象
 */
public interface IEtcTradeNotifier {

    //入口的交易交易
    void notifyEntryTrade(EtcVehicleInfo etcInfo, TradeRequest tradeRequest, TradeResult res);
    //出口的交易交易
    void notifyExitTrade(EtcVehicleInfo etcInfo, TradeRequest tradeRequest, TradeResult res);
}
