package com.zalmebex.etcpos.core.biz;

import com.zalmebex.etcpos.core.exceps.CryptographyEngineException;
import com.zalmebex.etcpos.core.model.CreditMac2Req;
import com.zalmebex.etcpos.core.model.EtcVehicleInfo;

import java.util.Map;

/**
 * ETC提供对加密机接口抽象
 */
public interface IConcreteCryptographyEngine {
    //激活
    default void activeCryptographyEngine() throws CryptographyEngineException{}
    //解密ETC车载通卡片服务文件作为完全校验
    String decryptEsamEtcVehicleFile(EtcVehicleInfo etcVehicleInfo) throws CryptographyEngineException ;
    //分配终端号
    String distributeTerminalId() throws CryptographyEngineException;
    //计算mac1并解密卡片数据，String[]{enMac1,vehicleBoxInfo}
    String[] calcMac1(Map<String,String> params, EtcVehicleInfo etcVehicleInfo) throws CryptographyEngineException;
    //mac2处理，默认不做任何处理
    default void creditMac2(CreditMac2Req creditMac2Req) throws CryptographyEngineException{}
}
