/*
 * Blacklist check contract; BizHelperContainer's default implementation throws nothing, so it
 * accepts every OBU.
 */
package com.zalmebex.etcpos.core.biz;

import com.zalmebex.etcpos.core.exceps.OBUInvalidException;
import com.zalmebex.etcpos.core.model.EtcVehicleInfo;

public interface IBlacklistQuerier {
    //如果是黑名单，则抛出OBUInvalidException
    void isBlackList(EtcVehicleInfo etcVehicleInfo) throws OBUInvalidException;
}
