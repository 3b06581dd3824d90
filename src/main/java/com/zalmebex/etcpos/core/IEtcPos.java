/*
 * Device lifecycle contract, implemented by EtcPosBiz, that addresses each RSU by its IP string:
 * initRsu registers it, the other calls find it by that same IP, and closeRsu drops it.
 */
package com.zalmebex.etcpos.core;

import com.zalmebex.etcpos.core.biz.DeviceDiagnosis;
import com.zalmebex.etcpos.core.model.InitialDeviceRequest;
import com.zalmebex.etcpos.core.model.RsuStatus;

public interface IEtcPos {

    //初始化RSU，并返回初始化后的RSU信息；IPv6,ip，port
    IRSU initRsu(String rsuIp, int rsuPort, InitialDeviceRequest initRequest);

    //根据rsuIp返回RSU信息
    IRSU getRsu(String rsuIp);

    //获取RSU状态
    RsuStatus rsuStatus(String rsuIp);

    //关闭设备
    void closeRsu(String rsuIp);

    //故障诊断
    DeviceDiagnosis fetchDeviceDiagnosis(String rsuIp);
}
