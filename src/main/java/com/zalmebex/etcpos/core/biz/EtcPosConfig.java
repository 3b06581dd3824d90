/*
 * Singleton holding the process-wide settings: arbitrary values in a key map, the allowed OBU
 * issuer list and the station registration info. Creating the singleton, on first use of the
 * class, turns on logging in the standard RSU driver.
 */
package com.zalmebex.etcpos.core.biz;

import com.calterel.rsudriver.IRsuDriver;
import com.calterel.rsudriver.RsuDriverFactory;
import com.zalmebex.etcpos.core.ETC_LOG;
import com.zalmebex.etcpos.core.IEtcPosConfig;
import com.zalmebex.etcpos.core.model.StationRegisterInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class EtcPosConfig implements IEtcPosConfig {

    private static EtcPosConfig instance= new EtcPosConfig();
    public static EtcPosConfig getInstance() {
        return instance;
    }
    private EtcPosConfig() {
        setPropertyWithBiz();
    }

    private Map<String,Object> params=new HashMap<>();
    private String[] allowObuIssuers;
    private StationRegisterInfo stationRegisterInfo;
    private void setPropertyWithBiz(){
        IRsuDriver rd=RsuDriverFactory.getStandardDriverInstance();
        rd.RSUDoLog(true);
    }


    //设置globalProperties配置，当前不做处理
    @Override
    public void setGlobalProperty(Properties globalProperties) {

    }
    @Override
    public <T> IEtcPosConfig setGlobalProperty(String paramKey, T paramVal) {
        params.put(paramKey,paramVal);
        ETC_LOG.info("Setting property "+paramKey+ "for value :"+paramVal);
        return this;
    }
    @Override
    public <T> T getGlobalProperty(String key) {
        // The cast is unchecked, so a wrong T only fails with ClassCastException where the caller
        // uses the value; a missing key gives null.
        return (T)params.get(key);
    }

    @Override
    public IEtcPosConfig registerLogger(ETC_LOG.ILogger logger) {
        // Replaces the static logger that ETC_LOG uses for the whole process.
        ETC_LOG.logger =logger;
        return this;
    }

    //灌包
    @Override
    public void setAllowObuIssuers(String[] allowObuIssuers) {
        // Each call also installs a fresh ObuIssuerQuerierImpl in BizHelperContainer, which is
        // what makes fetchObuIssuerQuerier non-null; the array reference is stored as given, and
        // the getter returns null until this runs.
        BizHelperContainer.getInstance().registerObuIssuerQuerier(new ObuIssuerQuerierImpl());
        this.allowObuIssuers=allowObuIssuers;
    }

    @Override
    public String[] getAllowObuIssuers() {
        return allowObuIssuers;
    }

    @Override
    public void setStationRegisterInfo(StationRegisterInfo stationRegisterInfo) {
        this.stationRegisterInfo=stationRegisterInfo;
    }

    @Override
    public StationRegisterInfo getStationRegisterInfo() {
        return stationRegisterInfo;
    }
}
