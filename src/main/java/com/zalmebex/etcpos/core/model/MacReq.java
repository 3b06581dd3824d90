/*
 * Holds the values for one MacReq: OBU and card identifiers, plate number, balance, amount, key
 * version, algorithm flag, PSE random, entry and exit times and environment. Lombok's @Data adds
 * getters, setters, equals, hashCode and toString, but skips any method written by hand below.
 */
package com.zalmebex.etcpos.core.model;

import lombok.Data;

/**
 * The balance is a Long, so it stays null until set, while the int amount defaults to 0.
 */
@Data
public class MacReq {
    /**
     * OBU序列号
     */
    private String obuSn;
    /**
     * 卡片内部物理卡号
     */
    private String cardNo;
    /**
     * OBU逻辑卡号，即OBU编号
     */
    private String obuNetNo;
    /**
     * OBU符加信息
     */
    private String obuCardInfo;
    /**
     * 车牌号（采用 通行中心车牌格式）
     */
    private String plateNo;
    /**
     * 卡的余额
     */
    private Long blance;

    /**
     * 本次交易金额
     */
    private int amount;

    /**
     * 卡序列号
     */
    private String cardsern;

    /**
     * 当前终端所使用的密钥版本号
     */
    private String keyVersion;

    /**
     * 算法标识
     */
    private String algthidenth;

    /**
     * The hand-written accessors read and assign the fields directly, just as Lombok's generated
     * ones would.
     */
    public String getCardsern() {
        return cardsern;
    }

    public void setCardsern(String cardsern) {
        this.cardsern = cardsern;
    }

    public String getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
    }

    public String getAlgthidenth() {
        return algthidenth;
    }

    public void setAlgthidenth(String algthidenth) {
        this.algthidenth = algthidenth;
    }

    public String getPserandom() {
        return pserandom;
    }

    public void setPserandom(String pserandom) {
        this.pserandom = pserandom;
    }

    /**
     * Entry and exit times are primitive longs, so an unset time reads as 0, never null.
     */
    public long getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(long entryTime) {
        this.entryTime = entryTime;
    }

    public long getExitTime() {
        return exitTime;
    }

    public void setExitTime(long exitTime) {
        this.exitTime = exitTime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * PSE随机数
     */
    private String pserandom;


    /**
     * 入口时间
     */
    private long entryTime;


    /**
     * 出口时间
     */
    private long exitTime;


    /**
     * action 正式环境或者测试环境（pro , dev）
     */
    private String action;

}
