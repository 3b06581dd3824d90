/*
 * Software authorization contract: rsuAccessable signals refusal for an RSU IP by throwing, and
 * the update methods feed in overstock and cloud authorization state.
 */
package com.zalmebex.etcpos.core.biz;

import com.zalmebex.etcpos.core.exceps.AccessLimitedException;
import com.zalmebex.etcpos.core.exceps.OnlineOverstockException;
import com.zalmebex.etcpos.core.model.SoftwareAuthInfo;

/**
 * ETC支持软件模块
 */
public interface ISoftwareAuthHelper {
    void rsuAccessable(String rsuIp) throws OnlineOverstockException, AccessLimitedException;
    SoftwareAuthInfo getSoftwareAuthInfo();
    void updateOverstocked(boolean overstocked);
    void updateCloudAuthStateOk();
}
