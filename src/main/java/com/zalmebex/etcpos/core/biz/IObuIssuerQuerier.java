/*
 * Answers whether an OBU's issuer is allowed; EtcPosConfig installs ObuIssuerQuerierImpl.
 */
package com.zalmebex.etcpos.core.biz;

import com.zalmebex.etcpos.core.model.EtcVehicleInfo;

public interface IObuIssuerQuerier {

    boolean checkObuIssuer(EtcVehicleInfo etcVehicleInfo);
}
