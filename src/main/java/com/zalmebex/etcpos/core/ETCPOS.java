/*
 * Static entry points to the library: etcPos() returns the EtcPosBiz singleton that manages RSUs
 * by IP, config() returns the EtcPosConfig singleton, and rsuDriver() returns the factory's
 * standard RSU driver.
 */
package com.zalmebex.etcpos.core;

import com.calterel.rsudriver.IRsuDriver;
import com.calterel.rsudriver.RsuDriverFactory;
import com.zalmebex.etcpos.core.biz.EtcPosBiz;
import com.zalmebex.etcpos.core.biz.EtcPosConfig;

/**
 * ETC设备抽象工具类
 */
public class ETCPOS {

    public static IEtcPos etcPos(){
        return EtcPosBiz.getInstance();
    }
    public static IRsuDriver rsuDriver(){
        return RsuDriverFactory.getStandardDriverInstance();
    }

    public static IEtcPosConfig config(){
        return EtcPosConfig.getInstance();
    }

}
