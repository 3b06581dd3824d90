package com.zalmebex.etcpos.core.model;

import lombok.Data;

@Data
public class InitialDeviceRequest {
    /**
     * 车道模式。
     * 0：单点标识；
     * 1：入口车道标识；
     * 2：出口车道标识
     */
    private short laneMode;

    /**
     * 读取M1卡等待周期 单位：10ms
     */
    private short waitTime;

    /**
     * 0:25dbm ; 1:26dbm ; 2:27dbm ; 3:28dbm; 4:29dbm ; 5:30dbm .
     */
    private short txPower;

    /**
     * RSU使用的pll频段编号，
     * 取值范围：0-7
     */
    private short pllChannelId;

    /**
     * 适用车型：
     * 0：适用一类车
     * 1：适用二类车
     * 2：适用三类车
     * 3：适用四类车
     * 4：适用五类车
     */
    private short transClass;

    /**
     * 应用终端编号：
     * 高速公路是0，一般公路是1、开放式收费是2
     */
    private short psamSlotNo;

    /**
     * 22RSU信道号
     */
    private short channelId;

    /**
     * RSU设备号
     */
    private String rsuId;

    /**
     * RSU版本号
     */
    private String rsuVersion;


    /**
     * RSU设备句柄
     */
    private long deviceFd;
}
