/*
 * Accepts an OBU only when the GBK text decoded from the first 8 hex chars of its issuer identity
 * appears in the configured allow list.
 */
package com.zalmebex.etcpos.core.biz;

import com.zalmebex.etcpos.core.ETCPOS;
import com.zalmebex.etcpos.core.ETC_LOG;
import com.zalmebex.etcpos.core.model.EtcVehicleInfo;

import java.util.Arrays;

public class ObuIssuerQuerierImpl implements IObuIssuerQuerier {
	@Override
	public boolean checkObuIssuer(EtcVehicleInfo etcInfo) {
		String obuIssuer = HexGBK.hex2gbk(
				etcInfo.getIssuerInfo().getIssuerIdentity().substring(0,8)
		);
		ETC_LOG.debug("obuIssuer:"+obuIssuer);
		String[] allowObuIssuer = ETCPOS.config().getAllowObuIssuers();
		// A null or empty allow list rejects every OBU.
		if(allowObuIssuer!=null&&allowObuIssuer.length>0){
			if(Arrays.asList(allowObuIssuer).contains(obuIssuer)){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

}
