package com.zalmebex.etcpos.core.model;

import lombok.Data;

/**
 * 交易报文请求参数
 */
@Data
public class TradeRequest {

    // obu 唯一标志，纯obu号码
    private String obuid;

    // 消费金额 单位分， 入口传0 ，出口对应入口
    private int consumeMoney;

    // 当免费车辆入口入账， 如果多少分钟内出口不做交易，是否允许强制交易
    private boolean forceObuEntryTraded = false;

    // 当出口交易产生 停车时长
    private long parkingTime;

    /**
     * forceObuEntryTraded stays false, parkingTime zero.
     */
    public TradeRequest(String obuid, int consumeMoney) {
        this.obuid = obuid;
        this.consumeMoney = consumeMoney;
    }

    public TradeRequest() {
    }
}
