/*
 * Factory for a per-device engine; BizHelperContainer keeps these by type and picks one by the
 * CRYPTO_TYPE setting.
 */
package com.zalmebex.etcpos.core.biz;

import com.zalmebex.etcpos.core.exceps.CryptographyEngineException;
import com.zalmebex.etcpos.core.model.InitialDeviceRequest;

public interface ICryptographyEngine {
    //对、ETC机商加密机，ETC加密机，安全模块，ETCPSAM+加密卡，业务处理加密机
    IConcreteCryptographyEngine initCryptographyEngine(String ip, InitialDeviceRequest initRequest) throws CryptographyEngineException;
}
