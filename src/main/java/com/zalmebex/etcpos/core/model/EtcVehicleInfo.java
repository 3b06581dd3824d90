package com.zalmebex.etcpos.core.model;

import java.util.Date;

import lombok.Data;

/**
 * Generated equals and hashCode compare every field, nested objects included.
 */
@Data
public class EtcVehicleInfo implements Cloneable {
    // OBU 唯一ID
    private String obuid;
    // 发卡方标识
    private String issuerIdentifier;
    // 合同标识
    private String contractType;
    // 合同版本号
    private String contractVersion;
    // 合同序列号
    private String serialNumber;
    // 合同签发日期
    private Date dateOfIssue;
    // 合同有效期
    private Date dateOfExpire;
    // 设备状态标识
    private short equipmentsStatus;
    // OBU 状态标识
    private String obuStatus;
    // ICC 存在标识
    private boolean iccExists;
    // OBU ICC 载体类型
    private short surfaceType;
    // OBU ICC 类型
    private short iccType;
    // OBU ICC 状态
    private short iccStatus;
    // OBU 锁定状态标识
    private boolean locked;
    // OBU 拆除状态标识
    private boolean disassemble;
    // 当前OBU 电池状态标识
    private short batteryStatus;
    // 加密后的车辆信息文件
    private String encryptedVehicleInfoFile;
    // 卡付类型
    private short cardType;
    // 当前ICC 的物理卡类型
    private short physicalCardType;
    // 交易类型
    private short transType;
    // 电子钱包余额
    private long cardRestMoney;
    // 卡序列号
    private String cardId;
    // ICC发卡方信息
    private ICCIssuerInfo issuerInfo;
    // 上一次过站信息
    private StationPassInfo lastStation;
    // 解密后的车辆信息
    private String vehicleInfoDe;

    private String vehicleClass;

    /**
     * Shallow copy: the clone shares issuerInfo, lastStation and both Date objects with the
     * original, so changes to them show in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException{
        // Never fails, since the class is Cloneable; callers still must handle the checked
        // exception.
        return super.clone();
    }
}
