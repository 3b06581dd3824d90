package com.zalmebex.etcpos.core.model;

import java.util.Date;

import lombok.Data;

/**
 * 上报的收费作业中需要的一些基础信息
 */
@Data
public class StationPassInfo {

    /**
     * 路网编号
     */
    private String roadNetId;

    /**
     * 站ID(这个站的id)
     */
    private String stationId;

    /**
     * 车道编号;
     */
    private short laneId;

    /**
     * 收费表里出来行为发生时间
     */
    private Date passTime;

    /**
     * 车辆类型;具体参照枚举类
     */
    private short vehicleType;

    /**
     * 车辆通过状态
     * 0：交易失败
     * 1：交易成功
     * 2：建卡
     */
    private short state;

    /**
     * 收费工号
     */
    private String tollCollectorId;

    /**
     * 收费班次工号
     */
    private short classOrder;

    /**
     * 带车牌类型入、出车辆的车牌
     */
    private String vehicleLicencePlateNumber;
}
