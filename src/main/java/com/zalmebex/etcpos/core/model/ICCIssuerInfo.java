/*
 * Plain data record of a card's issuer, type, version, network and inner IDs, plus its issued
 * plate, plate colour and vehicle type.
 */
package com.zalmebex.etcpos.core.model;

import lombok.Data;

@Data
public class ICCIssuerInfo {
    // 发卡方标识
    private String issuerIdentity;
    //卡类型
    private short cardType;
    //卡版本号
    private String cardVersion;
    //网络编号(路段编码)
    private String cardNetId;
    //卡内号
    private String cpuCardInnerId;
    //发行车牌号
    private String vehicleLicencePlateNumber;
    //车辆类型
    private int vehicleType;
    //车牌颜色
    private String plateColor;
}
