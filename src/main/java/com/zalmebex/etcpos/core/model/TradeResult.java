/*
 * Lombok @Data holder for the outcome of an entry or exit trade, which the trade calls return and
 * pass to the trade notifiers.
 */
package com.zalmebex.etcpos.core.model;

import java.util.Date;
import java.util.Map;

import lombok.Data;

/**
 * 交易结果
 */
@Data
public class TradeResult {
    private String obuid;
    private String psamNo;
    private String psamTransSerial;
    private String tac;
    private String mac2;
    private short tradeResult;
    private String _transTime;
    private Date transTime;
    private Date wrFileTime;
    private String iccPaySerial;
    private short transType;
    /**
     * The tests find this equal to the card balance left after the trade.
     */
    private long cardBalance;
    private StationPassInfo curretStationPassInfo;
    /**
     * The exit tests read the entime and extime keys from this map.
     */
    private Map<String, String> macReq;
    private Map<String, String> macRes;
    private String listNo;
}
