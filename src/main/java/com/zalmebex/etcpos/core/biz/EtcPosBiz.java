/*
 * Singleton registry of live RSU devices keyed by IP, behind the IEtcPos calls. initRsu builds a
 * TradingRSUDevice, stores it and then initializes it. Lookups give null or UNINITIALIZED for an
 * unknown IP. closeRsu cancels any scheduled link task for that IP, removes the device and
 * disconnects it.
 */
package com.zalmebex.etcpos.core.biz;

import com.zalmebex.etcpos.core.ETC_LOG;
import com.zalmebex.etcpos.core.IEtcPos;
import com.zalmebex.etcpos.core.IRSU;
import com.zalmebex.etcpos.core.model.InitialDeviceRequest;
import com.zalmebex.etcpos.core.model.RsuStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

public class EtcPosBiz implements IEtcPos {

    private static EtcPosBiz instance= new EtcPosBiz();
    private EtcPosBiz() {

    }
    public static EtcPosBiz getInstance() {
        return instance;
    }


    /**
     * Keyed by IP alone, so initializing the same IP with another port replaces and disconnects
     * the earlier device.
     */
    private Map<String, TradingRSUDevice> rsuContainer= new HashMap<>();
    private Map<String, ScheduledFuture> rsuLinkContainer= new HashMap<>();

    //初始化RSU，并返回初始化后的ETC业务对象，IPv6,ip，port组合串
    @Override
    public IRSU initRsu(String rsuIp, int rsuPort, InitialDeviceRequest initRequest) {
        TradingRSUDevice device;
        // The lock keeps the put and the following initRsu from interleaving with another initRsu
        // call. Any device already stored under rsuIp is replaced and disconnected.
        synchronized (rsuContainer) {
            TradingRSUDevice replaced = rsuContainer.put(rsuIp, new TradingRSUDevice(rsuIp,rsuPort));
            if (replaced != null) {
                replaced.disconnect();
            }
            device = rsuContainer.get(rsuIp).initRsu(initRequest);
        }
        return device;
    }

    //根据rsuIp返回RSU信息
    @Override
    public IRSU getRsu(String rsuIp) {
        if(!rsuContainer.containsKey(rsuIp))return null;
        return rsuContainer.get(rsuIp);
    }

    //获取RSU状态
    @Override
    public RsuStatus rsuStatus(String rsuIp) {
        if(!rsuContainer.containsKey(rsuIp))return RsuStatus.UNINITIALIZED;
        return rsuContainer.get(rsuIp).rsuStatus();
    }

    //关闭设备，取消定时任务并断开连接
    @Override
    public void closeRsu(String rsuIp){
        TradingRSUDevice rsu=rsuContainer.get(rsuIp);
        if(rsuLinkContainer.get(rsuIp)!=null){
            // cancel(false) lets a run already in progress finish instead of interrupting it; the
            // task is then dropped from the map whatever the cancel result.
            Boolean closeResult=rsuLinkContainer.get(rsuIp).cancel(false);
            rsuLinkContainer.remove(rsuIp);
            ETC_LOG.info("取消定时任务任务："+closeResult);
        }
        if(rsu!= null) {
            rsu.setRsuPubInfo(null);
            synchronized (rsuContainer) {
                // Removal takes the same lock as initRsu; disconnect runs after the lock is
                // released.
                rsuContainer.remove(rsuIp);
            }
            rsu.disconnect();
        }
    }

    @Override
    public DeviceDiagnosis fetchDeviceDiagnosis(String rsuIp) {
        TradingRSUDevice rsu=rsuContainer.get(rsuIp);
        return rsu.getDeviceDiagnosis();
    }
}
