/*
 * Process-wide settings contract implemented by the EtcPosConfig singleton: free-form values
 * stored under string keys, the allowed OBU issuer list, station registration info and the logger.
 * The key constants here are the names those values are stored and read under, and the generic
 * setter returns the config itself so calls can be chained.
 */
package com.zalmebex.etcpos.core;

import com.zalmebex.etcpos.core.model.StationRegisterInfo;

import java.util.Properties;

public interface IEtcPosConfig {

    /**
     * Read by BizHelperContainer.initCryptographyEngine to pick which registered engine builds
     * each device's crypto engine.
     */
    public static final String CRYPTO_TYPE = "CRYPTO_TYPE";
    public static final String LOG_TYPE = "LOG_TYPE";
    public static final String ROAD_NET_ID = "ROAD_NET_ID";
    public static final String STATION_ID = "STATION_ID";
    //终端是否存在psam卡插入槽中
    public static final String PSAM_EXIST = "PSAM_EXIST";
    //终端是否使用本地安全接入服务psam卡
    public static final String LOCAL_PSAM = "LOCAL_PSAM";
    //获取安全读长度
    public static final String GET_SECURE_LENGTH = "GET_SECURE_LENGTH";
    //是否解车载通服务文件
    public static final String DECRYPT_VEHICLE_FILE = "DECRYPT_VEHICLE_FILE";
    //校验mac2
    public static final String CHECK_MAC2_VERIFY = "CHECK_MAC2_VERIFY";
    public static final String NO_LOG= "NO_LOG";
    public static final String CONSOLE = "CONSOLE";
    public static final String LOG_FILE = "LOG_FILE";

    //注册日志记录器
    IEtcPosConfig registerLogger(ETC_LOG.ILogger logger);

    //用properties设置EtcPos基本配置
    void setGlobalProperty(Properties globalProperties);

    //设置EtcPos基本配置
    <T> IEtcPosConfig setGlobalProperty(String paramKey, T paramVal);

    //获取EtcPos基本配置
    <T> T getGlobalProperty(String key);

    //设置允许OBU的发行方
    void setAllowObuIssuers(String[] allowObuIssuers);

    //获取允许OBU的发行方
    String[] getAllowObuIssuers();

    //注册信息
    void setStationRegisterInfo(StationRegisterInfo stationRegisterInfo);
    StationRegisterInfo getStationRegisterInfo();
}
