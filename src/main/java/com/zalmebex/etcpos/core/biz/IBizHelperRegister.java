/*
 * Registration points for the pluggable parts of trading, implemented by BizHelperContainer, which
 * keeps each piece for later lookups and notifications.
 */
package com.zalmebex.etcpos.core.biz;

import com.zalmebex.etcpos.core.driver.IPsamOnlineAuthService;

public interface IBizHelperRegister {

    //注册加密各个方式
    void registerCryptographyEngine(String type, ICryptographyEngine cryptoEng);
    //注册psam在线认证服务
    void registerPsamOnlineAuthService(IPsamOnlineAuthService psamOnlineAuthService);
    //注册通行认证通知
    void registerEtcTradeNotifier(IEtcTradeNotifier notifier);
    //移除通行认证通知
    void removeEtcTradeNotifier(Class<? extends IEtcTradeNotifier> notifierImplClass);
    //注册黑名单
    void registerBlacklistQuerier(IBlacklistQuerier blacklistQuerier);
    //注册允许的OBU发行方查询
    void registerObuIssuerQuerier(IObuIssuerQuerier iObuIssuerQuerier);
    //注册obu info通知
    void registerObuInfoNotifier(IEtcObuInfoNotifier etcObuInfoNotifier);
    /**
     * Removes every registered OBU info notifier that is an instance of the given class.
     */
    void removeEtcObuInfoNotifier(Class<? extends IEtcObuInfoNotifier> notifierImplClass);
}
