/*
 * Listener that BizHelperContainer calls, in registration order, with OBU info.
 */
package com.zalmebex.etcpos.core.biz;

import com.zalmebex.etcpos.core.model.EtcVehicleInfo;

public interface IEtcObuInfoNotifier {

    //通知obu info
    void notifyObuInfo(EtcVehicleInfo etcVehicleInfo);
}
