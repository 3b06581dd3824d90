package com.zalmebex.etcpos.core.model;

import lombok.Data;

@Data
public class InitialDeviceResult {
    /**
     * rsu 状态
     */
    private short rsuStatus;
    /**
     * psam 数量
     */
    private short psamNum;
    /**
     * rsu 终端设备号
     */
    private String rsuTerminalId1;
    private String rsuTerminalId2;
    /**
     * rsu 算法标识
     */
    private short rsuAlgId;
    /**
     * rsu 制造商编码
     */
    private String rsuManuId;
    /**
     * rsu 符加信息beid号
     */
    private String rsuId;
    /**
     * rsu 符加信息版本
     */
    private String rsuVersion;

}
