/*
 * Single process-wide registry for the pluggable parts of ETC trading: crypto engines keyed by
 * type, trade and OBU info listeners, a blacklist check, an issuer check and an online PSAM
 * service. It also implements the notifier and engine interfaces itself, so a caller talks to one
 * object that passes each call on to whatever was registered. Registration has to come before use,
 * because initCryptographyEngine looks up the engine for the current CRYPTO_TYPE setting and the
 * static queriers are handed out through the fetch methods.
 */
package com.zalmebex.etcpos.core.biz;

import com.zalmebex.etcpos.core.IEtcPosConfig;
import com.zalmebex.etcpos.core.driver.IPsamOnlineAuthService;
import com.zalmebex.etcpos.core.exceps.CryptographyEngineException;
import com.zalmebex.etcpos.core.exceps.OBUInvalidException;
import com.zalmebex.etcpos.core.model.EtcVehicleInfo;
import com.zalmebex.etcpos.core.model.InitialDeviceRequest;
import com.zalmebex.etcpos.core.model.TradeRequest;
import com.zalmebex.etcpos.core.model.TradeResult;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BizHelperContainer implements IBizHelperRegister,IEtcTradeNotifier,ICryptographyEngine, IEtcObuInfoNotifier {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static BizHelperContainer instance=new BizHelperContainer();
    private BizHelperContainer() {
    }
    public static BizHelperContainer getInstance() {
        return instance;
    }

    private IEtcPosConfig cfg = EtcPosConfig.getInstance();
    /**
     * One engine per type string; registering the same type again replaces the earlier engine.
     */
    private Map<String,ICryptographyEngine> cryptoEngMap= new HashMap<>();
    /**
     * A LinkedList keeps registration order and allows duplicates, so a notifier that is added
     * twice is also called twice.
     */
    private List<IEtcTradeNotifier> tradeNotifierList= new LinkedList<>();
    private List<IEtcObuInfoNotifier> obuInfoNotifierList= new LinkedList<>();
    //判断obu是否是黑名单，默认不做任何校验
    private static IBlacklistQuerier blacklistQuerier= new IBlacklistQuerier() {
        @Override
        public void isBlackList(EtcVehicleInfo etcVehicleInfo) throws OBUInvalidException {
        }
    };

    public static IBlacklistQuerier fetchBlacklistQuerier(){
        return blacklistQuerier;
    }
    /**
     * Stays null until registerObuIssuerQuerier runs; EtcPosConfig.setAllowObuIssuers is one
     * caller that installs it.
     */
    private static IObuIssuerQuerier iObuIssuerQuerier;
    private IPsamOnlineAuthService psamOnlineAuthService;

    @Override
    public void registerBlacklistQuerier(IBlacklistQuerier _blacklistQuerier){
        blacklistQuerier=_blacklistQuerier;
    }
    // 注册CryptographyEngine
    @Override
    public void registerCryptographyEngine(String type, ICryptographyEngine cryptoEng){
        cryptoEngMap.put(type,cryptoEng);
    }

    //注册通行认证通知
    @Override
    public void registerEtcTradeNotifier(IEtcTradeNotifier notifier){
        tradeNotifierList.add(notifier);
    }

    //入口交易成功
    @Override
    public void notifyEntryTrade(EtcVehicleInfo etcInfo,TradeRequest tradeRequest, TradeResult res){
        // Notifiers run in registration order on the caller's thread, and a runtime exception from
        // one propagates and skips the rest.
        tradeNotifierList.forEach(t->t.notifyEntryTrade(etcInfo,tradeRequest,res));
    }
    //出口交易成功
    @Override
    public void notifyExitTrade(EtcVehicleInfo etcInfo,TradeRequest tradeRequest, TradeResult res){
        tradeNotifierList.forEach(t->t.notifyExitTrade(etcInfo,tradeRequest,res));
    }
    @Override
    public IConcreteCryptographyEngine initCryptographyEngine(String ip, InitialDeviceRequest initRequest) throws CryptographyEngineException {
        // The CRYPTO_TYPE value must equal a key passed to registerCryptographyEngine, because the
        // lookup is an exact HashMap match. Both the property and the engine must be set before
        // any device is initialized.
        String cryptoType=cfg.<String>getGlobalProperty(IEtcPosConfig.CRYPTO_TYPE);
        return cryptoEngMap.get(cryptoType).initCryptographyEngine(ip,initRequest);
    }
    // 灌包
    @Override
    public void registerObuIssuerQuerier(IObuIssuerQuerier _iObuIssuerQuerier) {
        iObuIssuerQuerier = _iObuIssuerQuerier;
    }

    public static IObuIssuerQuerier fetchObuIssuerQuerier() {
        return iObuIssuerQuerier;
    }

    @Override
    public void removeEtcTradeNotifier(Class<? extends IEtcTradeNotifier> notifierImplClass){
        // Removes every registered notifier that is an instance of the class, subclasses included,
        // and leaves notifiers of other classes in place.
        tradeNotifierList.removeIf(notifierImplClass::isInstance);
    }

    @Override
    public void registerPsamOnlineAuthService(IPsamOnlineAuthService psamOnlineAuthService) {
        this.psamOnlineAuthService=psamOnlineAuthService;
    }

    //通知obu info
    @Override
    public void notifyObuInfo(EtcVehicleInfo etcVehicleInfo){
        obuInfoNotifierList.forEach(iEtcObuInfoNotifier -> iEtcObuInfoNotifier.notifyObuInfo(etcVehicleInfo));
    }

    @Override
    public void registerObuInfoNotifier(IEtcObuInfoNotifier etcObuInfoNotifier) {
        obuInfoNotifierList.add(etcObuInfoNotifier);
    }
    @Override
    public void removeEtcObuInfoNotifier(Class<? extends IEtcObuInfoNotifier> notifierImplClass){
        obuInfoNotifierList.removeIf(notifierImplClass::isInstance);
    }
}
